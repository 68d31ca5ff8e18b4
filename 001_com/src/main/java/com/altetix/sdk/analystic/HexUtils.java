/*
 * Converts between byte arrays and uppercase hex text, two characters per byte.
 */
package com.altetix.sdk.analystic;

public final class HexUtils {
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static final String toHexString(byte[] src) {
		StringBuilder sb = new StringBuilder(src.length * 2);
		for (int i = 0; i < src.length; i++) {
			// High nibble first, e.g. byte 0xA5 (-91) gives 'A' then '5'; masking before the
			// unsigned shift keeps the sign bits out of the index.
			sb.append(HEX_DIGITS[(src[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[src[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static final byte[] fromHexString(String hexStr) {
		// Halving the length ignores an odd final character, and text under two characters returns
		// null; parseInt accepts either letter case.
		int len = hexStr.length() >> 1;
		if (len > 0) {
			byte[] res = new byte[len];
			for (int i = 0, aux = 0; i < len; aux = ++i << 1) {
				// CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
				res[i] = (byte) Integer.parseInt(
						hexStr.substring(aux, aux + 2), 16);
			}
			return res;
		}
		return null;
	}
}
