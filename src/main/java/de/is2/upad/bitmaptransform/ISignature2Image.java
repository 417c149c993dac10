package de.is2.upad.bitmaptransform;

import de.is2.sign.service.rest.json.JSONSignatureLine;

import java.awt.image.BufferedImage;

/**
 * Creates the graphical representation of a signature.
 */
public interface ISignature2Image {

	/**	
	 * Create a graphical representation of the given Signature.
	 * @param signatureLine Array of JSONSignatureLine. Holds the signature points.
	 * @param width width of the image
	 * @param height height of the image
	 * @return the signature image
	 */
	BufferedImage createSignatureImageAWT(JSONSignatureLine[] signatureLine, double width, double height);
}
