package com.jaldara.gsfinstaller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldara.gsfinstaller.data.model.PushBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SerializationCacheTest {

	@Test
	public void aValuePutByOneCacheIsReadByAnotherOnTheSameFolder() throws Exception {
		File dir = new File(Files.createTempDirectory("cache").toFile(), "splash");
		PushBean bean = new PushBean();
		bean.setMp_show_counts(2);
		new SerializationCache<PushBean>(dir).asyncPut("splash", bean);

		SerializationCache<PushBean> other = new SerializationCache<PushBean>(dir);
		for (int i = 0; i < 250 && other.get("splash") == null; i++)
			Thread.sleep(20);
		assertEquals(2, other.get("splash").getMp_show_counts());
		other.remove("splash");
		assertNull(other.get("splash"));
	}
}
