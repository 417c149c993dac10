/*
 * For each command-line argument, prints its SHA-256 checksum, whether it verifies against its own
 * encrypted checksum, and a signature check string. That string's data part is the text
 * compressed, AES-encrypted and Base64-encoded.
 */
package example;

import de.is2.upad.encryption.IEncryptionUtils;
import de.is2.upad.security.RSAEncryptionUtil;
import de.is2.upad.security.SHA256Checksum;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Example of an application: joins the components of de.is2.upad and protects each argument.
 */
@Configuration
@ComponentScan("de.is2.upad")
@EnableCaching
public class SecurityExample {

	@Bean
	public CacheManager cacheManager() {
		// @EnableCaching needs a CacheManager bean, and this one offers a single in-memory cache
		// named keystore.
		return new ConcurrentMapCacheManager("keystore");
	}

	public static void main(String[] args) throws Exception {
		// try-with-resources closes the context, releasing its beans when the loop ends or throws.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SecurityExample.class)) {
			RSAEncryptionUtil rsa = context.getBean(RSAEncryptionUtil.class);
			IEncryptionUtils transport = context.getBean("encryptionUtils", IEncryptionUtils.class);
			for (String text : args) {
				String checksum = SHA256Checksum.createChecksum(text);
				// The order matters: compress, then encrypt, then Base64; reversing it would give
				// a receiver a different pipeline to undo. The 16-character key yields AES-128.
				String data = new String(transport.base64encode(transport.encrypt(transport.compress(text.getBytes()), "example-key-0123")));
				System.out.println("Text: " + text);
				System.out.println("Checksumme: " + checksum);
				System.out.println("Geprueft: " + rsa.checkBlockWithEncryptedChecksum(text, rsa.createEncryptedChecksum(checksum)));
				// The image argument is the Base64 of the raw text bytes, and "123456" serves as
				// the one-time password.
				System.out.println("Pruefstring: " + rsa.getSignatureCheckString(checksum, "123456", new String(transport.base64encode(text.getBytes())), data));
			}
		}
	}
}
