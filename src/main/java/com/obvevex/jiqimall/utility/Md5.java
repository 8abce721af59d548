/*
 * Turns text into a 32-character lower-case hex MD5 string.
 */
package com.obvevex.jiqimall.utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String GetMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masks the signed byte to 0..255, so each byte gives exactly two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not expected.
			throw new IllegalStateException(e);
		}
	}
}
