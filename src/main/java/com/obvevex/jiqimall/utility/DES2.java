package com.obvevex.jiqimall.utility;

import com.obvevex.jiqimall.encryption.DesEncryption;

/**
 * The DES of the signed order and cash calls: the same cipher as DesEncryption.
 */
public class DES2 {

	public static String encrypt(String data, String key) throws Exception {
		return DesEncryption.encryptDES(data, key);
	}
}
