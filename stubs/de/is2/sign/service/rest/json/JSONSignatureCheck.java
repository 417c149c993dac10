// Stand-in for the signing server's JSON class JSONSignatureCheck, which no registry serves; only the called setters.
package de.is2.sign.service.rest.json;

public class JSONSignatureCheck {

	private String checksum;
	private String oneTimePassword;

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public void setOneTimePassword(String oneTimePassword) {
		this.oneTimePassword = oneTimePassword;
	}
}
