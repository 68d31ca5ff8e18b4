/*
 * Read view of one cache entry that holds one open input stream per value; close closes them all
 * and ignores errors.
 */
package com.altetix.sdk.analystic;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class CacheSnapshot implements Closeable {
    final FileCache cache;
    private final String key;
    private final long sequenceNumber;
    private final InputStream[] streams;
    private final long[] lengths;

    CacheSnapshot(FileCache cache, String key, long sequenceNumber, InputStream[] streams, long[] lengths) {
    	this.cache = cache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.streams = streams;
        this.lengths = lengths;
    }

    /** Returns the unbuffered stream with the value for {@code index}. */
    public InputStream getStream(int index) {
        // The same stream is returned on every call, so reading it consumes the data for later
        // calls and for getString.
        return streams[index];
    }

    /** Returns the string value for {@code index}. */
    public String getString(int index) throws IOException {
        // Reads whatever remains of that same stream as text.
        return FileCache.inputStreamToString(getStream(index));
    }

    @Override
    public void close() {
        for (InputStream in : streams) {
            IoUtils.closeQuietly(in);
        }
    }
}
