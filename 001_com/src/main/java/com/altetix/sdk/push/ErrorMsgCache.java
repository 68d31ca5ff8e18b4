package com.altetix.sdk.push;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ErrorMsgCache {
	private String cacheKey;

	private String fileName;

	private long maxSize;

	public ErrorMsgCache(ErrorCacheType errorCacheType) {
		cacheKey = errorCacheType.getCacheKey();
		fileName = errorCacheType.getFileName();
		maxSize = errorCacheType.getMaxSize();
	}

	private DiskLruCache openCache(Context context) throws IOException {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		File filesDir = context.getFilesDir();
		File fileDir = new File(filesDir, fileName);
		return DiskLruCache.open(fileDir, 3, 1, maxSize);
	}

	/**
	 * 取出缓存中上次保存的崩溃数据
	 * 
	 * @param context
	 * @return
	 * @throws IOException
	 */
	public synchronized String readCache(Context context) throws IOException {
		DiskLruCache cache = openCache(context);
		DiskLruCache.Snapshot snapshot = cache.get(cacheKey);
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

	public void appendCache(Context context, String newErrorMsg)
			throws IOException {
		if (newErrorMsg != null) {
			DiskLruCache cache = openCache(context);
			DiskLruCache.Editor editor = cache.edit(cacheKey);
			editor.set(0, newErrorMsg + ",");
			editor.commit();
			cache.close();
		}
	}

	public synchronized void clearCache(Context context) throws IOException {
		DiskLruCache cache = openCache(context);
		cache.remove(cacheKey);
		cache.close();
	}
}
