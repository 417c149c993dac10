/*
 * Checks SHA256Checksum against known SHA-256 and MD5 digests of "abc", and checks that streaming
 * in small chunks matches a one-shot digest.
 */
package de.is2.upad.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class SHA256ChecksumTest {

	@Test
	void knownDigests() throws Exception {
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SHA256Checksum.createChecksum("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SHA256Checksum.createMD5("abc"));
	}

	@Test
	void streamLongerThanBuffer() throws Exception {
		// With a buffer of 7, the 1000 bytes take 143 reads: 142 full ones and a final read of 6
		// bytes.
		byte[] data = new byte[1000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
		assertEquals(expected, SHA256Checksum.getChecksum(new ByteArrayInputStream(data), "SHA-256", 7));
	}
}
