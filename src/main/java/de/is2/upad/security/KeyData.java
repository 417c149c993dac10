/*
 * Holds what loading a keystore yields: the store, one private key and its certificate chain.
 */
package de.is2.upad.security;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import lombok.Data;

@Data
public class KeyData {

	private KeyStore ks;
	private PrivateKey key;
	private Certificate[] chain;

}
