package base.tina.external.io;

import java.net.URI;
import java.nio.ByteBuffer;

/** Byte helpers of the wire formats: big-endian numbers, variable lengths, hex and URLs. Writers return the bytes written. */
public final class IoUtil {

	private IoUtil() {
	}

	private static long read(byte[] src, int off, int len) {
		long value = 0;
		for (int i = 0; i < len; i++)
			value = (value << 8) | (src[off + i] & 0xff);
		return value;
	}

	private static int write(long value, int len, byte[] dst, int off) {
		for (int i = len - 1; i >= 0; i--, value >>>= 8)
			dst[off + i] = (byte) value;
		return len;
	}

	public static short readShort(byte[] src, int off) {
		return (short) read(src, off, 2);
	}

	public static int readUnsignedShort(byte[] src, int off) {
		return (int) read(src, off, 2);
	}

	public static int readInt(byte[] src, int off) {
		return (int) read(src, off, 4);
	}

	public static long readLong(byte[] src, int off) {
		return read(src, off, 8);
	}

	public static long readMac(byte[] src, int off) {
		return read(src, off, 6);
	}

	public static long read6BLong(byte[] src, int off) {
		return read(src, off, 6);
	}

	public static int writeByte(int value, byte[] dst, int off) {
		return write(value, 1, dst, off);
	}

	public static int writeShort(int value, byte[] dst, int off) {
		return write(value, 2, dst, off);
	}

	public static int writeInt(int value, byte[] dst, int off) {
		return write(value, 4, dst, off);
	}

	public static int writeLong(long value, byte[] dst, int off) {
		return write(value, 8, dst, off);
	}

	public static int writeMac(long value, byte[] dst, int off) {
		return write(value, 6, dst, off);
	}

	public static int write6BLong(long value, byte[] dst, int off) {
		return write(value, 6, dst, off);
	}

	public static int write(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
		System.arraycopy(src, srcOff, dst, dstOff, len);
		return len;
	}

	/** A length in 7-bit groups, low group first; the high bit marks that another group follows. */
	public static byte[] variableLength(int length) {
		byte[] groups = new byte[5];
		int n = 0;
		do {
			int group = length & 0x7f;
			length >>>= 7;
			groups[n++] = (byte) (length != 0 ? group | 0x80 : group);
		} while (length != 0);
		byte[] out = new byte[n];
		System.arraycopy(groups, 0, out, 0, n);
		return out;
	}

	public static int readVariableLength(ByteBuffer buf) {
		int length = 0;
		for (int shift = 0;; shift += 7) {
			int group = buf.get();
			length |= (group & 0x7f) << shift;
			if ((group & 0x80) == 0)
				return length;
		}
	}

	public static String bin2Hex(byte[] data) {
		if (data == null)
			return null;
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data)
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return hex.toString();
	}

	public static byte[] hex2bin(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return data;
	}

	/** Scheme, host, port (decimal) and the path with its query. */
	public static String[] splitURL(String url) {
		URI uri = URI.create(url);
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		if (uri.getRawQuery() != null)
			path += "?" + uri.getRawQuery();
		return new String[] { uri.getScheme(), uri.getHost(), String.valueOf(uri.getPort()), path };
	}

	public static String mergeURL(String[] parts) {
		return parts[0] + "://" + parts[1] + ":" + parts[2] + parts[3];
	}
}
