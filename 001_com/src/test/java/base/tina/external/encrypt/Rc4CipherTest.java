package base.tina.external.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gsfinstaller.oneplus.R;

@RunWith(RobolectricTestRunner.class)
public class Rc4CipherTest {

	@Test
	public void encryptsAndDecryptsWithTheSameKey() {
		byte[] key = "push-key".getBytes(StandardCharsets.UTF_8);
		byte[] plain = "hello tina".getBytes(StandardCharsets.UTF_8);
		ByteBuffer buf = ByteBuffer.wrap(plain.clone());
		new Rc4Cipher().crypt(buf, key);
		assertFalse(Arrays.equals(plain, buf.array()));
		new Rc4Cipher().crypt(buf, key);
		assertArrayEquals(plain, buf.array());
		// the harness: the app's resources are reachable under Robolectric
		assertEquals("谷歌安装器", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}

	@Test
	public void afterResetTheKeyStreamStartsAgainAsANewCipherDoes() {
		byte[] key = "push-key".getBytes(StandardCharsets.UTF_8);
		Rc4Cipher cipher = new Rc4Cipher();
		cipher.crypt(ByteBuffer.wrap(new byte[10]), key);
		cipher.reset();
		ByteBuffer again = ByteBuffer.wrap(new byte[10]);
		cipher.crypt(again, key);
		ByteBuffer fresh = ByteBuffer.wrap(new byte[10]);
		new Rc4Cipher().crypt(fresh, key);
		assertArrayEquals(fresh.array(), again.array());
	}
}
