package com.altetix.sdk.analystic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void append(FileCache cache, String key, String value) throws Exception {
		CacheEditor editor = cache.edit(key);
		editor.set(0, value);
		editor.commit();
	}

	@Test
	public void committedValuesAreReadBackAfterReopening() throws Exception {
		File dir = new File(folder.getRoot(), "ngds_record");
		FileCache cache = FileCache.open(dir, 6, 1, Integer.MAX_VALUE);
		append(cache, "record", "{\"coin\":1},");
		append(cache, "record", "{\"coin\":2},");
		cache.close();

		cache = FileCache.open(dir, 6, 1, Integer.MAX_VALUE);
		assertEquals("{\"coin\":1},{\"coin\":2},", cache.get("record").getString(0));
		cache.edit("record").set(0, "{\"torn\""); // the process dies before the commit

		FileCache reopened = FileCache.open(dir, 6, 1, Integer.MAX_VALUE);
		assertEquals("{\"coin\":1},{\"coin\":2},", reopened.get("record").getString(0));
		reopened.edit("new").set(0, "unfinished");
		reopened.close(); // an edit still open is aborted
		reopened = FileCache.open(dir, 6, 1, Integer.MAX_VALUE);
		assertNull(reopened.get("new"));
		assertEquals(true, reopened.remove("record"));
		reopened.close();
		assertNull(FileCache.open(dir, 6, 1, Integer.MAX_VALUE).get("record"));
	}

	@Test
	public void leastRecentlyUsedValuesGoWhenTheCacheOutgrowsItsSize() throws Exception {
		File dir = folder.getRoot();
		FileCache cache = FileCache.open(dir, 3, 1, 10);
		append(cache, "a", "12345");
		append(cache, "b", "12345");
		cache.get("a").getString(0);
		append(cache, "c", "12345");
		cache.close();

		cache = FileCache.open(dir, 3, 1, 10);
		assertEquals("12345", cache.get("a").getString(0));
		assertNull(cache.get("b"));
		assertEquals("12345", cache.get("c").getString(0));
		cache.close();
		assertNull(FileCache.open(dir, 4, 1, 10).get("a")); // another app version starts empty
	}
}
