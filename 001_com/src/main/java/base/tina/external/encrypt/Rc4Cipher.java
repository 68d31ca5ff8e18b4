/*
 * RC4 stream cipher that XORs a buffer with a keystream in place, so one call both encrypts and
 * decrypts. The permutation and the i, j indexes persist across calls, so successive buffers
 * continue one keystream; the key is read only on the first call after construction or reset.
 */
package base.tina.external.encrypt;

import java.nio.ByteBuffer;

public final class Rc4Cipher {
	private final byte[] state = new byte[256];
	private int i, j;
	private boolean initialized;

	private static void swap(final byte[] data, final int i, final int j) {
		final byte temp = data[i];
		data[i] = data[j];
		data[j] = temp;
	}

	public final void reset() {
		initialized = false;
		i = j = 0;
	}

	public final void crypt(final ByteBuffer buf, final byte[] key) {
		/* Only proceed if we have data */
		if (!buf.hasRemaining())
			return;
		int k = 0;
		if (initialized == false) {
			for (k = 0; k < state.length; ++k) {
				state[k] = (byte) k;
			}
			// Key schedule: the key must hold at least one byte, because it is indexed by k %
			// key.length and repeated cyclically.
			for (int t = k = 0; k < state.length; ++k) {
				t = ((t + (state[k] & 0xff) + (key[k % key.length] & 0xff)) & 0xff);
				swap(state, k, t);
			}
			initialized = true;
		}
		// Works on the backing array from position to limit and leaves position unchanged, so the
		// buffer must be array-backed.
		final int count = buf.limit();
		final byte[] bufAr = buf.array();
		for (k = buf.position(); k < count; ++k) {
			// Masking with 0xff wraps i from 255 back to 0.
			i = (i + 1) & Integer.MAX_VALUE & 0xff;
			j = (j + (state[i] & 0xff)) & Integer.MAX_VALUE & 0xff;
			swap(state, i, j);
			bufAr[k] ^= state[((state[i] & 0xff) + (state[j] & 0xff)) & 0xff] & 0xff;
		}
	}
}
