/*
 * Record for one cache key: one length per value, whether it is readable, the editor working on it
 * and a sequence number. FileCache fills lengths from journal lines through applyLengths, and
 * getLengths formats them back.
 */
package com.altetix.sdk.analystic;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class Entry {
    final String key;

    /**
     * Lengths of this entry's files.
     */
    final long[] lengths;

    boolean readable;

    /** The ongoing edit or null if this entry is not being edited. */
    CacheEditor currentEditor;

    long sequenceNumber;

    final FileCache cache;
    
    Entry(FileCache cache, String key) {
    	this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
    }

    /** Entry point for FileCache to set lengths from a journal line. */
    static void applyLengths(Entry entry, String[] strings) throws IOException {
        entry.setLengths(strings);
    }

    public String getLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            // Each length gets a leading space; for example, {10, 20} gives " 10 20".
            result.append(' ').append(size);
        }
        return result.toString();
    }

    /** Set lengths using decimal numbers like "10123". */
    private void setLengths(String[] strings) throws IOException {
        // Exactly valueCount numbers are required; a wrong count or a non-numeric value becomes an
        // IOException.
        if (strings.length != cache.valueCount) {
            throw invalidLengths(strings);
        }

        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidLengths(strings);
        }
    }

    private IOException invalidLengths(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    public File getFile(int i) {
        // Files are named by the key followed by the index; for example, key abc with index 1
        // gives abc1 in the cache directory.
        return new File(cache.directory, key + "" + i);
    }
}
