package de.is2.upad.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.crypto.Cipher;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class RSAEncryptionUtilTest {

	private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("de.is2.upad");
	private final RSAEncryptionUtil rsa = context.getBean(RSAEncryptionUtil.class);

	@Test
	void encryptedChecksumChecksTheBlock() throws Exception {
		String encrypted = rsa.createEncryptedChecksum(SHA256Checksum.createChecksum("block"));
		assertTrue(rsa.checkBlockWithEncryptedChecksum("block", encrypted));
		assertFalse(rsa.checkBlockWithEncryptedChecksum("blocK", encrypted));
		assertFalse(rsa.checkBlockWithEncryptedChecksum("", encrypted));
	}

	@Test
	void signatureCheckString() throws Exception {
		String[] parts = rsa.getSignatureCheckString("sum", "otp", "aW1hZ2U=", "DATA").split(":::");
		assertEquals(3, parts.length);
		assertEquals("DATA", parts[0]);
		assertEquals("{\"checksum\":\"sum\",\"oneTimePassword\":\"otp\"}", decrypt(parts[1]));
		assertEquals("{\"checksumImage\":\"" + SHA256Checksum.createChecksum("aW1hZ2U=") + "\",\"oneTimePassword\":\"otp\"}", decrypt(parts[2]));
	}

	private String decrypt(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, context.getBean(KeystoreUtils.class).loadKeyFromPEM(KeystoreUtilsTest.KEY, "PRIVATE_KEY_PASSWORD"));
		return new String(cipher.doFinal(Hex.decode(hex)));
	}
}
