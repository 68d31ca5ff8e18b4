/*
 * Keeps pending crash-report JSON under one key of a FileCache placed in a subdirectory of the
 * app's files dir, with name, key and size cap taken from the CacheConfig. Each method opens the
 * cache, does one read, write or remove on value index 0, and closes it again. The methods are
 * synchronized on the instance.
 */
package com.altetix.sdk.push;

import android.content.Context;

import com.altetix.sdk.analystic.CacheConfig;
import com.altetix.sdk.analystic.CacheEditor;
import com.altetix.sdk.analystic.CacheSnapshot;
import com.altetix.sdk.analystic.FileCache;

import java.io.File;
import java.io.IOException;

public class ErrorMsgCache {
	private String cacheKey;

	private String fileName;

	private long maxSize;

	public ErrorMsgCache(CacheConfig errorCacheType) {
		cacheKey = errorCacheType.getCacheKey();
		fileName = errorCacheType.getFileName();
		maxSize = errorCacheType.getMaxSize();
	}

	/**
	 * A null context is rejected with IllegalArgumentException, which callers catching only
	 * IOException do not handle.
	 */
	private FileCache openCache(Context context) throws IOException {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		File filesDir = context.getFilesDir();
		File fileDir = new File(filesDir, fileName);
		return FileCache.open(fileDir, 3, 1, maxSize);
	}

	/**
	 * 取出缓存中上次保存的崩溃数据
	 * 
	 * @param context
	 * @return
	 * @throws IOException
	 */
	public synchronized String readCache(Context context) throws IOException {
		FileCache cache = openCache(context);
		CacheSnapshot snapshot = cache.get(cacheKey);
		String result = null;
		if (snapshot != null) {
			result = snapshot.getString(0);
			cache.close();
		} else {
			cache.close();
			result = null;
		}
		return result;
	}

	public synchronized void appendCache(Context context, String newErrorMsg)
			throws IOException {
		if (newErrorMsg != null) {
			FileCache cache = openCache(context);
			CacheEditor editor = cache.edit(cacheKey);
			// Each entry is stored with a trailing comma: ReportCachedErrorTask drops the last
			// character before wrapping in brackets, and ErrorUploadTask places the new entry
			// right after the cached text.
			editor.set(0, newErrorMsg + ",");
			editor.commit();
			cache.close();
		}
	}

	public synchronized void clearCache(Context context) throws IOException {
		FileCache cache = openCache(context);
		cache.remove(cacheKey);
		cache.close();
	}
}
