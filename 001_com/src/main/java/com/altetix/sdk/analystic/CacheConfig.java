/*
 * Describes each on-disk cache: its file name, entry key, size limit and format version, read when
 * a FileCache is opened.
 */
package com.altetix.sdk.analystic;

public enum CacheConfig {

    /**
     * 11 * 1024 gives a limit of 11264.
     */
    ERROR_MSG_CACHE("ngds_error_msg", "error_msg", 11 * 1024, 2),

    /**
     * Integer.MAX_VALUE as the limit leaves the record cache effectively unbounded.
     */
    RECORD_MSG_CACHE("ngds_record", "record", Integer.MAX_VALUE, 6);

    private String fileName;

    private String cacheKey;

    private long maxSize;

    private int version;

    private CacheConfig(String fileName, String cacheKey, long maxSize, int version) {
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.maxSize = maxSize;
        this.version = version;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getVersion() {
        return version;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
