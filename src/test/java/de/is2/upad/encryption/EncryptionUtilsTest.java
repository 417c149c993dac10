/*
 * Tests each transform of the encryptionUtils bean against JDK counterparts: Inflater undoes
 * compress, a plain AES cipher undoes encrypt, and an RSA public-key cipher feeds decryptRSA.
 */
package de.is2.upad.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.is2.upad.security.RSAEncryptionUtil;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class EncryptionUtilsTest {

	/**
	 * One static context scans all of de.is2.upad, so every component there must be creatable for
	 * any test to run.
	 */
	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("de.is2.upad");
	private static final byte[] DATA = "signature data, signature data, signature data".getBytes(StandardCharsets.UTF_8);

	private final IEncryptionUtils utils = context.getBean("encryptionUtils", IEncryptionUtils.class);

	@Test
	void compressInflatesBack() throws Exception {
		Inflater inflater = new Inflater();
		inflater.setInput(utils.compress(DATA));
		// One spare byte means inflate returning exactly DATA.length shows no extra output
		// followed.
		byte[] inflated = new byte[DATA.length + 1];
		assertEquals(DATA.length, inflater.inflate(inflated));
		assertArrayEquals(DATA, Arrays.copyOf(inflated, DATA.length));
	}

	@Test
	void encryptWithAes() throws Exception {
		// Sixteen ASCII characters give 16 key bytes, so AES-128.
		String key = "0123456789abcdef";
		byte[] encrypted = utils.encrypt(DATA, key);
		assertFalse(Arrays.equals(DATA, encrypted));
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
		assertArrayEquals(DATA, cipher.doFinal(encrypted));
		// "short" gives 5 bytes, which is not a valid AES key length, so init throws.
		assertThrows(InvalidKeyException.class, () -> utils.encrypt(DATA, "short"));
	}

	@Test
	void base64AndRsa() throws Exception {
		// Four bytes encode to eight Base64 characters, the last two being padding.
		assertEquals("c2lnbg==", new String(utils.base64encode("sign".getBytes())));
		RSAEncryptionUtil rsa = context.getBean(RSAEncryptionUtil.class);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, rsa.getEncryptionCertificatePublicKey().getPublicKey());
		// The encryption certificate's public key and the biometric data key must form one RSA
		// pair for the round trip to succeed.
		assertArrayEquals(DATA, utils.decryptRSA(cipher.doFinal(DATA), rsa.getEncryptionKeyBiometricData()));
	}
}
