/*
 * Singleton enum that keeps the unsent records as one entry under the "record" key of a FileCache
 * in the app's files directory. Each operation opens the cache with the RECORD_MSG_CACHE settings,
 * performs a single read, write or remove, and closes it, so no handle is held between calls.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public enum RecordStore {

    INSTANCE;

    private final String recordKey = "record";

    private final int version = 1;

    private RecordStore() { }

    /**
     * Open filecache
     * 
     * @throws IOException
     */
    private FileCache openCache(Context ctx) throws IOException {
        // Rejecting null here stops every operation before any file is touched.
        if (ctx == null) {
            throw new IllegalArgumentException("context is null");
        }
        File cacheDir = new File(ctx.getFilesDir(), CacheConfig.RECORD_MSG_CACHE.getFileName());
        // Directory name, version and size limit all come from CacheConfig.RECORD_MSG_CACHE.
        return FileCache.open(cacheDir, CacheConfig.RECORD_MSG_CACHE.getVersion(), 1, CacheConfig.RECORD_MSG_CACHE.getMaxSize());
    }

    /**
     * Read record file cache content
     * 
     * @throws IOException
     */
    public String readRecords(Context ctx) throws IOException {
        FileCache cache = openCache(ctx);
        CacheSnapshot snapshot = cache.get(recordKey);
        String content = null;
        // A null snapshot means nothing is cached, and the method then returns null; the cache is
        // closed on both paths.
        if (snapshot != null) {
            // Value index 0 holds the whole cached text.
            content = snapshot.getString(0);
            cache.close();
        } else {
            cache.close();
        }
        return content;
    }

    /**
     * Write record file cache
     * 
     * @throws IOException
     */
    public void appendRecord(Context ctx, String content) throws IOException {
        // Null content returns at once without opening the cache.
        if (content != null) {
            FileCache cache = openCache(ctx);
            CacheEditor edit = cache.edit(recordKey);
            edit.set(0, content);
            // commit makes the write visible to the next readRecords.
            edit.commit();
            cache.close();
        }

    }

    /**
     * Clear the record file cache content
     * 
     * @throws IOException
     */
    public void clearRecords(Context ctx) throws IOException {
        FileCache cache = openCache(ctx);
        // Removing the key leaves the cache directory in place for later writes.
        cache.remove(recordKey);     
        cache.close();
    }

}
