package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONStoreSignature;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Sends signature data and cancel notifications.
 */
public interface INotificationSender {

	/**
	 * Sends the signature data.
	 * 
	 * @param dataobj JSONStoreSignature, the signature data to send.
	 */
	public void sendSignatureData(JSONStoreSignature dataobj) throws IOException, URISyntaxException;


	/**
	 * Sends a notification that the user canceled the signature process.
	 */
	public void cancelNotification() throws IOException, URISyntaxException;
}
