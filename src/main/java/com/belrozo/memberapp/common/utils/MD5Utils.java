/*
 * Hashes text to a 32-character hex MD5 string.
 */
package com.belrozo.memberapp.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/** Lower-case hex MD5 of the UTF-8 text; null stays null. */
	public static String getMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking gives 0..255, so each byte prints as two digits; for example -1 prints
				// as ff and 10 as 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Every Java platform must provide MD5 and UTF-8, so this is not expected to run.
			throw new RuntimeException(e);
		}
	}
}
