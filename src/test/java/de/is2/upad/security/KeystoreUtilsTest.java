/*
 * Builds a PKCS12 store from a PEM key and certificate, then reads it back with each KeystoreUtils
 * loader. It also round-trips a key through PEM text and checks how wrong passwords and wrong PEM
 * contents fail.
 */
package de.is2.upad.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class KeystoreUtilsTest {

	static final String CERT = "classpath:certs/communication_biometricdata_checksum_public.pem";
	/**
	 * The private-key PEM is password-protected, so loading it needs the two-argument overload.
	 */
	static final String KEY = "classpath:certs/communication_publickey_checksum_private.pem";

	private static final KeystoreUtils utils = new AnnotationConfigApplicationContext("de.is2.upad").getBean(KeystoreUtils.class);

	/**
	 * JUnit gives each test a new empty directory and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void keystoreAndPem() throws Exception {
		Key key = utils.loadKeyFromPEM(KEY, "PRIVATE_KEY_PASSWORD");
		Certificate cert = utils.loadCertificate(CERT, "");
		String store = dir.resolve("upad.p12").toString();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Loading from null initialises an empty store that can take entries.
		ks.load(null, null);
		// The entry and the store both use "secret", matching the store and key password arguments
		// of the loaders below.
		ks.setKeyEntry("upad", key, "secret".toCharArray(), new Certificate[] {cert});
		try (FileOutputStream out = new FileOutputStream(store)) {
			ks.store(out, "secret".toCharArray());
		}

		KeyData data = utils.loadKeystore(store, "secret", "secret");
		assertEquals(key, data.getKey());
		assertArrayEquals(new Certificate[] {cert}, data.getChain());
		assertEquals(cert.getPublicKey(), utils.loadKeyPair(store, "secret", "secret").getPublic());
		// Given a keystore path, loadCertificate returns the entry's certificate.
		assertEquals(cert, utils.loadCertificate(store, "secret"));

		// writeKeyToPem output is read back with the one-argument overload, so it is written
		// without a password.
		Path pem = Files.writeString(dir.resolve("key.pem"), utils.writeKeyToPem(key));
		assertEquals(key, utils.loadKeyFromPEM(pem.toString()));

		// A wrong store password surfaces as IOException, and its message names the file path.
		IOException wrong = assertThrows(IOException.class, () -> utils.loadKeystore(store, "wrong", "secret"));
		assertTrue(wrong.getMessage().contains(store));
	}

	@Test
	void wrongPemContent() throws Exception {
		// A PEM holding a private key yields null from the certificate loader, while a certificate
		// PEM makes the key loader throw.
		assertNull(utils.loadCertificateFromPEM(KEY, "PRIVATE_KEY_PASSWORD"));
		assertThrows(IllegalArgumentException.class, () -> utils.loadKeyFromPEM(CERT));
	}
}
