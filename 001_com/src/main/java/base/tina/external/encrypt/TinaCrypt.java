package base.tina.external.encrypt;

import java.util.zip.CRC32;

/** Checksums of the wire frames. */
public class TinaCrypt {

	/** The CRC-32 of len bytes of data from off. */
	public static int crc32(byte[] data, int off, int len) {
		CRC32 crc = new CRC32();
		crc.update(data, off, len);
		return (int) crc.getValue();
	}
}
