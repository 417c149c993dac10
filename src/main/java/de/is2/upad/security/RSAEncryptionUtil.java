package de.is2.upad.security;

import de.is2.sign.service.rest.json.JSONImageCheck;
import de.is2.sign.service.rest.json.JSONSignatureCheck;
import de.is2.upad.comhelper.JsonHelper;
import de.is2.upad.encryption.IEncryptionUtils;
import de.is2.upad.logging.Log;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.annotation.PostConstruct;
import javax.crypto.Cipher;

import org.bouncycastle.util.encoders.Hex;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("rsaEncryptionUtil")
@Scope("singleton")
public class RSAEncryptionUtil {

	/** Passwords and path of the private key used to decrypt the checksums. */
	private String keystorePasswordPublicKey = "KEYSTORE_PASSWORD";
	private String privatekeyPasswordPublicKey = "PRIVATE_KEY_PASSWORD";
	private String keystorePathPrivateKey = "classpath:certs/communication_publickey_checksum_private.pem";

	/** Password and path of the certificate whose public key is used to encrypt the checksums. */
	private String keystorePasswordBiometricData = "BIOMETRIC_KEYSTORE_PASSWORD";
	private String keystorePathBiometricData = "classpath:certs/communication_biometricdata_checksum_public.pem";

	/**
	 * PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. For example, a
	 * 2048-bit key allows at most 245 bytes, so the checksum JSON must stay below that size.
	 */
	private String keyEncryptionAlgorithm = "RSA/ECB/PKCS1Padding";

	@Autowired
	@Qualifier("keystoreUtils")
	private KeystoreUtils keyutils;

	private Certificate encryptionCertificatePublicKey;

	private PrivateKey encryptionKeyBiometricData;

	@Autowired
	@Qualifier("encryptionUtils")
	private IEncryptionUtils encryptionUtils;

	@Autowired
	private JsonHelper json;


	/**
	 * Reads the certificate from communication_biometricdata_checksum_public.pem and the private key from
	 * communication_publickey_checksum_private.pem.
	 */
	@PostConstruct
	public void init() throws IOException {

		Log.jlog.info("init biometric metadata encryption...");
		// Any loading failure is only logged, so the bean still starts, with null keys. Later
		// encrypt or decrypt calls then fail inside Cipher.init.
		try {
			// initialize certificate for checksum encryption using public key
			this.encryptionCertificatePublicKey = loadCertficateForPublicKeyEnc();
			if (this.encryptionCertificatePublicKey != null) {
				PublicKey publicKey = this.encryptionCertificatePublicKey.getPublicKey();
				Log.jlog.info("public key used for public key signing: " + publicKey.getFormat() + " " + publicKey.getAlgorithm());
			} else {
				Log.jlog.error("no certificate loaded! Path to file: " + this.keystorePathBiometricData);
			}

			// initialize key for checksum decryption using private key
			this.encryptionKeyBiometricData = loadKeyForBiometricDataDecryption();
			if (this.encryptionKeyBiometricData != null) {
				Log.jlog.info("private key used for biometric data decryption signing: " + this.encryptionKeyBiometricData.getFormat() + " " + this.encryptionKeyBiometricData.getAlgorithm());
			} else {
				Log.jlog.error("no certificate loaded! Path to file: " + this.keystorePathPrivateKey);
			}

		} catch (Exception thrown) {
			Log.jlog.error("Error loading Keystore from '" + this.keystorePathPrivateKey + "': " + thrown.getLocalizedMessage());
		}

	}


	/**
	 * @return certificate of public key to encrypt biometric data with
	 * @throws IOException
	 */
	public Certificate loadCertficateForPublicKeyEnc() throws IOException {
		return this.keyutils.loadCertificate(this.keystorePathBiometricData, this.keystorePasswordPublicKey);
	}


	/**
	 * @return private key used to decrypt biometric data
	 * @throws Exception
	 */
	public PrivateKey loadKeyForBiometricDataDecryption() throws Exception {
		return (PrivateKey) this.keyutils.loadKeyFromPEM(this.keystorePathPrivateKey, this.privatekeyPasswordPublicKey);
	}


	/**
	 * @param datastr data to encrypt
	 * @return String data encrypted with public key, hex encoded
	 * @throws Exception
	 */
	public String createEncryptedChecksum(String datastr) throws Exception {

		// getBytes uses the platform default charset, so both sides must share the same charset
		// for non-ASCII input.
		byte[] data = datastr.getBytes();

		// Get Cipher Object
		Cipher keycipher = Cipher.getInstance(this.keyEncryptionAlgorithm);
		// Initialisiere mit dem public key
		keycipher.init(Cipher.ENCRYPT_MODE, getEncryptionCertificatePublicKey().getPublicKey());

		byte[] encrypteddata = keycipher.doFinal(data); // encrypted checksum, byte array

		// decrypt later with private key.
		// ENCODE in HEX, because encrypted checksum contains special characters that make problems
		// when trying to parse the json object
		return getHexString(encrypteddata);
	}


	/**
	 * True oder false, abhaengig davon, ob die entschluesselte Checksumme der Checksumme der Daten entspricht.
	 * 
	 * @param data die Daten
	 * @param encryptedChecksum verschluesselte checksumme
	 * @return true, wenn die Checksummen gleich sind; false bei leeren Daten
	 * @throws Exception, wenn entschluesselung nicht funktioniert
	 */
	public boolean checkBlockWithEncryptedChecksum(String data, String encryptedChecksum) throws Exception {

		// Empty or null data counts as a mismatch, and this check runs before any decryption is
		// attempted.
		if (data == null || data.length() == 0) {
			return false;
		}
		// Initialisiere Cipher mit privatem key!
		Cipher keyCipher = Cipher.getInstance(this.keyEncryptionAlgorithm);
		keyCipher.init(Cipher.DECRYPT_MODE, getEncryptionKeyBiometricData());

		// entschluessele die checksumme mit privatem key!
		String decryptedChecksum = new String(keyCipher.doFinal(Hex.decode(encryptedChecksum)));

		// checksumme aus Daten bilden
		String dataChecksum = SHA256Checksum.createChecksum(data);

		// checksummen vergleichen
		return dataChecksum.equals(decryptedChecksum);

	}


	/**
	 * @param bytes
	 * @return bytes als hex string verpackt
	 * @throws Exception
	 */
	public static String getHexString(byte[] bytes) throws Exception {
		return new String(Hex.encode(bytes));
	}


	/**
	 * @param checksum
	 * @param oneTimePassword
	 * @param base64Image
	 * @param signatureDataEncryptedAsString
	 * @return Erzeuge JSON Check Objekte, konvertiere sie zu JSON Strings und verschluessele die JSON Strings!
	 * @throws Exception
	 */
	public String getSignatureCheckString(String checksum, String oneTimePassword, String base64Image, String signatureDataEncryptedAsString) throws Exception {

		// Erzeuge Json String fuer Checking
		JSONSignatureCheck check = new JSONSignatureCheck();
		check.setChecksum(checksum);
		check.setOneTimePassword(oneTimePassword);
		String checkString = this.json.object2String(check);

		// Daten fuer die Bildchecksum
		JSONImageCheck imageCheck = new JSONImageCheck();
		// The image checksum is taken over the Base64 text itself, not over the decoded image
		// bytes.
		imageCheck.setChecksumImage(SHA256Checksum.createChecksum(base64Image));
		imageCheck.setOneTimePassword(oneTimePassword);
		String checkImageString = this.json.object2String(imageCheck);

		// Hänge Bytes:::Checksumme:::ChecksumImage an
		return signatureDataEncryptedAsString + ":::" + createEncryptedChecksum(checkString) + ":::" + createEncryptedChecksum(checkImageString);
	}


	public Certificate getEncryptionCertificatePublicKey() {
		return this.encryptionCertificatePublicKey;
	}


	public void setEncryptionCertificatePublicKey(Certificate encryptionCertificate) {
		this.encryptionCertificatePublicKey = encryptionCertificate;
	}


	public PrivateKey getEncryptionKeyBiometricData() {
		return this.encryptionKeyBiometricData;
	}


	public void setEncryptionKeyBiometricData(PrivateKey encryptionKey) {
		this.encryptionKeyBiometricData = encryptionKey;
	}


	public JsonHelper getJson() {
		return this.json;
	}

}
