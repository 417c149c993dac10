/*
 * Loads private keys, key pairs and certificates from Java keystores or PEM files, addressed by a
 * file path or by a "classpath:" prefix resolved through Spring's ClassPathResource, and writes
 * keys back to PEM text. Every keystore loader uses the JVM default keystore type and only the
 * first alias returned by aliases(), so a keystore with several entries yields just one. The
 * keystore loaders catch any exception, log it and rethrow it wrapped in an IOException;
 * loadCertificateFromPEM wraps only IOExceptions, and loadKeyFromPEM wraps nothing. The static
 * initializer registers Bouncy Castle once at class load, before any PEM call.
 */
package de.is2.upad.security;

import de.is2.upad.logging.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.openssl.PasswordFinder;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Scope;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class KeystoreUtils {

	/** PEMReader asks the JCE for the provider "BC". */
	static {
		Security.addProvider(new BouncyCastleProvider());
	}

	public KeyData loadKeystore(String keystorepath, String keystorepass, String keypass) throws IOException {
		InputStream ksstream = null;
		try {
			Log.jlog.info("Lade Java-Keystore von " + keystorepath + "...");
			if (keystorepath.startsWith("classpath:")) {
				// substring(10) strips the ten-character "classpath:" prefix, so
				// "classpath:certs/a.pem" becomes "certs/a.pem" on the classpath.
				ksstream = new ClassPathResource(keystorepath.substring(10)).getInputStream();
			} else {
				ksstream = new FileInputStream(keystorepath);
			}

			KeyData data = new KeyData();
			data.setKs(KeyStore.getInstance(KeyStore.getDefaultType()));
			data.getKs().load(ksstream, keystorepass.toCharArray());
			// An empty keystore makes nextElement throw, and the catch below turns that into an
			// IOException.
			String alias = data.getKs().aliases().nextElement();

			// A certificate-only entry gives a null key here, while a key that is not a private
			// key fails the cast and ends in the IOException path.
			data.setKey((PrivateKey) data.getKs().getKey(alias, keypass.toCharArray()));
			Certificate[] chain = data.getKs().getCertificateChain(alias);
			// Without a stored chain the alias's own certificate becomes a one-element chain, so
			// the chain field is never null after a successful load.
			if (chain != null && chain.length > 0) {
				data.setChain(data.getKs().getCertificateChain(alias));
			} else {
				data.setChain(new Certificate[] {data.getKs().getCertificate(alias)});
			}

			ksstream.close();
			return data;
		} catch (Exception e) {
			String message = "Fehler beim lesen des Java Keystores " + keystorepath;
			Log.jlog.error(message, e);
			if (ksstream != null) {
				ksstream.close();
			}
			throw new IOException(message, e);
		}
	}

	public KeyPair loadKeyPair(String keystorepath, String keystorepass, String keypass) throws IOException {
		InputStream ksstream = null;
		try {
			Log.jlog.info("Lade Keypair von " + keystorepath + "...");
			if (keystorepath.startsWith("classpath:")) {
				ksstream = new ClassPathResource(keystorepath.substring(10)).getInputStream();
			} else {
				ksstream = new FileInputStream(keystorepath);
			}

			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(ksstream, keystorepass.toCharArray());
			ksstream.close();
			String alias = ks.aliases().nextElement();

			Key privatekey = ks.getKey(alias, keypass.toCharArray());
			// Unlike loadKeystore, a null or non-private key is rejected explicitly before the
			// pair is built.
			if (!(privatekey instanceof PrivateKey)) {
				throw new KeyStoreException(alias + " is not a Private Key!");
			}

			Certificate cert = ks.getCertificate(alias);
			// The public half comes from the alias's certificate, so an entry without a
			// certificate fails here and is wrapped as an IOException.
			return new KeyPair(cert.getPublicKey(), (PrivateKey) privatekey);
		} catch (Exception e) {
			if (ksstream != null) {
				ksstream.close();
			}
			String message = "Fehler beim lesen des Java Keystores " + keystorepath;
			Log.jlog.error(message, e);
			throw new IOException(message, e);
		}
	}

	public Certificate loadCertificate(String keystorepath, String keystorepass) throws IOException {
		InputStream ksstream = null;
		try {
			Log.jlog.info("Lade Zertifikat von " + keystorepath + "...");
			// The .pem suffix is checked before the classpath prefix, so "classpath:x.pem" still
			// goes to the PEM reader, which resolves the prefix itself.
			if (keystorepath.endsWith(".pem")) {
				return loadCertificateFromPEM(keystorepath, keystorepass);
			} else {
				if (keystorepath.startsWith("classpath:")) {
					ksstream = new ClassPathResource(keystorepath.substring(10)).getInputStream();
				} else {
					ksstream = new FileInputStream(keystorepath);
				}

				KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
				ks.load(ksstream, keystorepass.toCharArray());
				String alias = ks.aliases().nextElement();
				Certificate cert = ks.getCertificate(alias);
				ksstream.close();
				return cert;
			}
		} catch (Exception e) {
			if (ksstream != null) {
				ksstream.close();
			}
			String message = "Fehler beim lesen des Java Keystores " + keystorepath;
			Log.jlog.error(message, e);
			throw new IOException(message, e);
		}
	}

	public Certificate loadCertificateFromPEM(String pempath, final String keypass) throws IOException {
		InputStream keystream = null;
		try {
			if (pempath.startsWith("classpath:")) {
				keystream = new ClassPathResource(pempath.substring(10)).getInputStream();
			} else {
				keystream = new FileInputStream(pempath);
			}

			// keypass is declared final so that this anonymous callback can capture it and hand it
			// to the PEM reader.
			PasswordFinder pwdfinder = new PasswordFinder() {

				public char[] getPassword() {
					return keypass.toCharArray();
				}
			};

			PEMReader pemreader = new PEMReader(new InputStreamReader(keystream), pwdfinder);
			// Only the first PEM object is read; anything other than an X.509 certificate yields
			// null rather than an exception.
			Object obj = pemreader.readObject();
			pemreader.close();
			keystream.close();
			if (!(obj instanceof X509Certificate)) {
				return null;
			}
			return (Certificate) obj;
		} catch (IOException e) {
			String message = "Fehler beim lesen des Java Keystores " + pempath;
			Log.jlog.error(message, e);
			throw new IOException(message, e);
		}
	}

	public Key loadKeyFromPEM(String pempath) throws Exception {
		return loadKeyFromPEM(pempath, null);
	}

	/**
	 * With Spring caching active, results are stored in the "keystore" cache keyed by both path
	 * and password.
	 */
	@Cacheable("keystore")
	public Key loadKeyFromPEM(String pempath, final String keypass) throws Exception {
		InputStream keystream = null;
		if (pempath.startsWith("classpath:")) {
			keystream = new ClassPathResource(pempath.substring(10)).getInputStream();
		} else {
			keystream = new FileInputStream(pempath);
		}

		PasswordFinder pwdfinder = new PasswordFinder() {

			public char[] getPassword() {
				return keypass.toCharArray();
			}
		};

		PEMReader pemreader = new PEMReader(new InputStreamReader(keystream), pwdfinder);
		Object obj = pemreader.readObject();
		pemreader.close();
		keystream.close();
		// A key pair, as a private key block can decode to, yields its private half; a lone Key is
		// returned as is; any other object raises IllegalArgumentException.
		if (obj instanceof Key) {
			return (Key) obj;
		} else if (obj instanceof KeyPair) {
			return ((KeyPair) obj).getPrivate();
		} else {
			throw new IllegalArgumentException("Ungültiger Key Typ.");
		}
	}

	/**
	 * Closing the PEMWriter flushes the encoded key into the StringWriter before its text is read.
	 */
	public String writeKeyToPem(Key key) throws IOException {
		StringWriter writer = new StringWriter();

		PEMWriter pemwriter = new PEMWriter(writer);
		pemwriter.writeObject(key);
		pemwriter.close();
		return writer.toString();
	}
}
