package de.is2.upad.encryption;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Helpers that turn serialized signature data into a transport form: compress, encrypt with a
 * string key, Base64-encode, and RSA-decrypt with a Key. The order in which callers chain them is
 * decided by the implementation and its callers, not here. Implementations may throw any of the
 * declared JCE exceptions on unsupported algorithms, padding or malformed keys.
 */
public interface IEncryptionUtils {

	/**
	 * Compress a byte array.
	 * @param dataArray byte[] to be compressed
	 * @return byte[] compressed byte[]
	 */
	public byte[] compress(byte[] dataArray);

	/**
	 * Encrypts the data with the given key.
	 * 
	 * @param dataArray byte[] that represents the object serialized as a json.
	 * @param key String, secret key.
	 * @return byte[] encrypted byte[]
	 * @throws IOException
	 */
	public byte[] encrypt(byte[] dataArray, String key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, NoSuchPaddingException,
					InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException;

	/**
	 * Encode a byte array in Base64
	 * 
	 * @param byteArray
	 * @return byte[]
	 */
	public byte[] base64encode(byte[] byteArray);

	/**
	 * Decrypt RSA Encryption with the given key.
	 * @param dataArrayAsByte
	 * @param keyToDecrypt
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public byte[] decryptRSA(byte[] dataArrayAsByte, Key keyToDecrypt) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
					BadPaddingException;

}
