/*
 * Seeds a shared Random from StartTime.startMillis and the id, so a given pair yields the same
 * bytes, then checks each encoding by decoding it.
 */
package base.tina.external.io;

import java.util.Random;

/**
 * Packs a 48-bit id into 16 bytes as two interleaved longs whose XOR holds the id.
 */
public final class IdCodec {

	public IdCodec() {
	}

	public final static long decode(byte[] bArray) {
		return decodeAt(bArray, 0);
	}

	public final static long decodeAt(byte[] bArray, int i) {
		// Needs 16 bytes from offset i; null or shorter input returns -1.
		if (bArray == null || bArray.length - i < 16) {
			return -1L;
		}
		final byte[] aMost = new byte[8], aLeast = new byte[8];
		for (int j = 0; j < 16; j += 2) {
			int k = j >> 1;
			aMost[k] = bArray[i + j];
			aLeast[k] = bArray[i + j + 1];
		}
		long lMost = IoUtil.readLong(aMost, 0);
		long lLeast = IoUtil.readLong(aLeast, 0);
		return (lMost ^ lLeast) & 0xffffffffffffL;
	}

	private static final Random random = new Random();

	public final static byte[] encode(long id) {
		byte[] bArray = new byte[16];
		int i = 0;
		int k = 3;
		// one attempt plus up to three retries
		do {
			random.setSeed(StartTime.startMillis ^ id);
			// The XOR of the two longs is 16 random high bits over the id; for id 5 the decode
			// mask cuts that back to 5.
			long lMost = random.nextLong(),
					lLeast = (lMost ^ (random.nextLong() & 0xffff000000000000L | id));
			i = 0;
			for (int j = 56; j >= 0; j -= 8) {
				bArray[i++] = (byte) (lMost >>> j);
				bArray[i++] = (byte) (lLeast >>> j);
			}
			// An id wider than 48 bits never matches here, because decodeAt masks the extra bits
			// away.
			if (decodeAt(bArray, 0) == id) {
				break;
			}
		} while (k-- > 0);
		return bArray;
	}

}
