/*
 * Supplies byte-level transforms that a caller chains in order for transport: Deflate compression,
 * AES encryption keyed from a string, Base64 encoding, and RSA decryption with PKCS#1 padding. It
 * is a singleton Spring bean named encryptionUtils with no fields, so calls share no state.
 */
package de.is2.upad.encryption;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("encryptionUtils")
@Scope("singleton")
public class EncryptionUtils implements IEncryptionUtils {

	public byte[] compress(byte[] dataArray) {
		// A fresh Deflater takes the whole input at once, and finish() before the loop makes
		// deflate drain every byte. end() then frees the native zlib memory that the object holds.
		Deflater deflater = new Deflater();
		deflater.setInput(dataArray);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			// Each call fills up to 1024 bytes and may return fewer, and only that count is
			// written.
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	/**
	 * AES with the bytes of the key string as the secret key, which must be 16, 24 or 32 bytes
	 * long.
	 */
	public byte[] encrypt(byte[] dataArray, String key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
					BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		// getBytes() uses the platform default charset, so a key with non-ASCII characters can
		// give more bytes than characters and miss the allowed key lengths.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
		return cipher.doFinal(dataArray);
	}

	public byte[] base64encode(byte[] byteArray) {
		return Base64.encode(byteArray);
	}

	public byte[] decryptRSA(byte[] dataArrayAsByte, Key keyToDecrypt) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
					BadPaddingException {
		// The input must be one RSA block, exactly as long as the key modulus in bytes.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyToDecrypt);
		return cipher.doFinal(dataArrayAsByte);
	}
}
