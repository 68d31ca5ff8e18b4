/*
 * Stores pending error reports under one key of a FileCache kept in the app's files directory,
 * using the key, folder name and size limit from a CacheConfig. Each method opens the cache, works
 * on value index 0 and closes it again, so no handle is held between calls.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ErrorCacheStore {
    private String key;
    private String dirName;
    private long maxSize;

    public ErrorCacheStore(CacheConfig config) {
        this.key = config.getCacheKey();
        this.dirName = config.getFileName();
        this.maxSize = config.getMaxSize();
    }

    /**
     * Throws IllegalArgumentException for a null context before touching the disk.
     */
    private FileCache openCache(Context context) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return FileCache.open(new File(context.getFilesDir(), dirName),
                3, 1, maxSize);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public synchronized String readCachedContent(Context context) throws IOException {
    	FileCache cache = openCache(context);
        CacheSnapshot snapshot = cache.get(key);
        String cachedContent = null;
        if (snapshot != null) {
            cachedContent = snapshot.getString(0);
            cache.close();
        } else {
            cache.close();
        }
        return cachedContent;
    }
    
    public synchronized void appendCache(Context context,String msg) throws IOException {
    	if (msg != null) {
        	FileCache cache = openCache(context);
            CacheEditor editor = cache.edit(key);
            // The trailing comma lets readers join entries and strip the last one to form a JSON
            // array.
            editor.set(0, msg + ",");
            editor.commit();
            cache.close();
        }
    }

    public synchronized void clearCache(Context context) throws IOException {
    	FileCache cache = openCache(context);
        cache.remove(key);
        cache.close();
    }
}
