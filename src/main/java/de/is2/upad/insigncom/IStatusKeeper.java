package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONPagePosition;
import de.is2.sign.service.rest.json.JSONUpadCode;

/**
 * Read access to the state of the current signature session. The only write is setUpadCode.
 */
public interface IStatusKeeper {

	/**
	 * @return the position object
	 */
	public abstract JSONPagePosition getPositionobj();


	/**
	 * @return the public key
	 */
	public abstract String getPublicKey();


	/**
	 * @return the document checksum
	 */
	public abstract String getDocchecksum();


	/**
	 * @return the docName
	 */
	public abstract String getDocname();


	/**
	 * @return the signature id
	 */
	public abstract String getSignatureID();


	/**
	 * @return the tan
	 */
	public abstract String getTan();


	/**
	 * @return the infostring
	 */
	public abstract String getInfostring();


	/**
	 * @return the oneTimePassword
	 */
	public abstract String getOneTimePassword();


	/**
	 * @return the hasChecksum
	 */
	public abstract boolean isHasChecksum();

	/**
	 * @param upadcode
	 * 			  set upadcode
	 */
	public void setUpadCode(JSONUpadCode upadcode);


}
