/*
 * Converts bytes to lower-case hex and back, two characters per byte. decode rejects an odd length
 * or a non-hex character with IllegalArgumentException, and an empty string gives an empty array.
 */
package com.priviro.api.client.util;

/**
 * Hex text for the signatures: two lower-case digits a byte.
 */
public class HexCodec {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String encode(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask after the shift undoes sign extension. Byte 0xA5 is -91; >> 4 gives -6, and
			// & 0xf gives 10, written as 'a'. The low nibble is 5, so the result is "a5".
			out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
			out[2 * i + 1] = DIGITS[data[i] & 0xf];
		}
		return new String(out);
	}

	public static byte[] decode(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Character.digit accepts upper case as well, so "A5" decodes like "a5"; it returns -1
			// for a character that is not hex.
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not a hex digit");
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
