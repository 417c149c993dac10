/*
 * Tests RSAEncryptionUtil end to end. An encrypted checksum must verify only its own block, and
 * the signature check string must split into the data and two RSA-encrypted JSON parts.
 */
package de.is2.upad.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.is2.upad.encryption.IEncryptionUtils;

import java.security.Key;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class RSAEncryptionUtilTest {

	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("de.is2.upad");
	private final RSAEncryptionUtil rsa = context.getBean(RSAEncryptionUtil.class);

	@Test
	void encryptedChecksumChecksTheBlock() throws Exception {
		// Changing one letter's case or using an empty block must fail verification against the
		// same encrypted checksum.
		String encrypted = rsa.createEncryptedChecksum(SHA256Checksum.createChecksum("block"));
		assertTrue(rsa.checkBlockWithEncryptedChecksum("block", encrypted));
		assertFalse(rsa.checkBlockWithEncryptedChecksum("blocK", encrypted));
		assertFalse(rsa.checkBlockWithEncryptedChecksum("", encrypted));
	}

	@Test
	void signatureCheckString() throws Exception {
		// Decrypting the parts with this private key only works if it pairs with the public key
		// that RSAEncryptionUtil encrypts with.
		Key key = context.getBean(KeystoreUtils.class).loadKeyFromPEM(KeystoreUtilsTest.KEY, "PRIVATE_KEY_PASSWORD");
		// Split order: the passed data, then the hex ciphertext of the checksum JSON, then the hex
		// ciphertext of the image JSON.
		String[] parts = rsa.getSignatureCheckString("sum", "otp", "aW1hZ2U=", "DATA").split(":::");
		assertEquals(3, parts.length);
		assertEquals("DATA", parts[0]);
		assertEquals("{\"checksum\":\"sum\",\"oneTimePassword\":\"otp\"}", decrypt(parts[1], key));
		// The image part carries the SHA-256 of the Base64 string as given, not of the decoded
		// image bytes.
		assertEquals("{\"checksumImage\":\"" + SHA256Checksum.createChecksum("aW1hZ2U=") + "\",\"oneTimePassword\":\"otp\"}", decrypt(parts[2], key));
	}

	private String decrypt(String hex, Key key) throws Exception {
		return new String(context.getBean("encryptionUtils", IEncryptionUtils.class).decryptRSA(Hex.decode(hex), key));
	}
}
