// Stand-in for the signing server's JSON class JSONImageCheck, which no registry serves; only the called setters.
package de.is2.sign.service.rest.json;

public class JSONImageCheck {

	private String checksumImage;
	private String oneTimePassword;

	public void setChecksumImage(String checksumImage) {
		this.checksumImage = checksumImage;
	}

	public void setOneTimePassword(String oneTimePassword) {
		this.oneTimePassword = oneTimePassword;
	}
}
