/*
 * Hashes strings or streams with a named MessageDigest algorithm and renders the digest as
 * lowercase hex; the string helpers encode with the platform default charset and feed the bytes
 * through a stream in fixed-size chunks.
 */
package de.is2.upad.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Checksum {

	public static byte[] createChecksum(InputStream fis, String algorithm, int length) throws NoSuchAlgorithmException, IOException {
		byte[] buffer = new byte[length];
		int numRead;

		MessageDigest complete = MessageDigest.getInstance(algorithm);

		// Reads until the stream reports -1; a read of zero bytes adds nothing to the digest.
		do {
			numRead = fis.read(buffer);
			if (numRead > 0) {
				complete.update(buffer, 0, numRead);
			}
		} while (numRead != -1);

		fis.close();

		return complete.digest();
	}

	public static String getChecksum(InputStream instream, String algorithm, int length) throws NoSuchAlgorithmException, IOException {

		byte[] digest = createChecksum(instream, algorithm, length);

		// Get the hex representation
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xff makes a byte of -1 print as ff instead of ffffffff; single digits
			// get a leading zero, so 0x0a becomes 0a and each byte yields two characters.
			String hexString = Integer.toHexString(0xff & digest[i]);
			if (hexString.length() == 1) {
				hexString = '0' + hexString;
			}
			result.append(hexString);
		}

		return result.toString();
	}


	public static String createChecksum(String input) throws NoSuchAlgorithmException, IOException {
		return getChecksum(new ByteArrayInputStream(input.getBytes()), "SHA256", 1024);
	}


	public static String createMD5(String input) throws NoSuchAlgorithmException, IOException {
		return getChecksum(new ByteArrayInputStream(input.getBytes()), "MD5", 32);
	}
}
