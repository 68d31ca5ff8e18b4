/*
 * Edits the value files of one cache entry. While this editor is the entry's currentEditor,
 * newOutputStream opens the entry's file for an index and wraps it so that write failures set
 * hasErrors instead of throwing. commit hands the edit to FileCache.completeEdit as succeeded, or,
 * if any write failed, as failed and then removes the key. abort always completes the edit as
 * failed.
 */
package com.altetix.sdk.analystic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class CacheEditor {
    final Entry entry;
    final boolean[] written;
    boolean hasErrors;
    private boolean committed;

    final FileCache cache;
    CacheEditor(FileCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
        // Allocated only for an entry that is not yet readable; it records which indexes this edit
        // opened.
        this.written = entry.readable ? null : new boolean[cache.valueCount];
    }

    /**
     * Returns a new unbuffered output stream to write the value at
     * {@code index}. If the underlying output stream encounters errors
     * when writing to the filesystem, this edit will be discarded when
     * {@link #commit} is called. The returned output stream does not throw
     * IOExceptions.
     * 
     * @return OutputStream for the new value.
     */
    public OutputStream newOutputStream(int index, boolean append) {
        synchronized (cache) {
            // Checked under the cache lock, so a stale editor gets IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                written[index] = true;
            }
            File dirtyFile = entry.getFile(index);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dirtyFile, append);
            } catch (FileNotFoundException e) {
                // Attempt to recreate the cache directory.
                cache.directory.mkdirs();
                // Retried once after recreating the cache directory. If that also fails, writes go
                // to NULL_OUTPUT_STREAM and are lost without setting hasErrors.
                try {
                    outputStream = new FileOutputStream(dirtyFile, append);
                } catch (FileNotFoundException e2) {
                    // We are unable to recover. Silently eat the writes.
                    return FileCache.NULL_OUTPUT_STREAM;
                }
            }
            // The wrapper turns every IOException into hasErrors, so callers see failures only at
            // commit.
            return new FaultTolerantOutputStream(outputStream);
        }
    }

    /**
     * Appends {@code value} to the value at {@code index}.
     */
    public void set(int index, String value) throws IOException {
        Writer writer = null;
        try {
            // Always appends and encodes with IoUtils.CHARSET; closing the writer quietly still
            // records a failed close in hasErrors through the wrapper.
            writer = new OutputStreamWriter(newOutputStream(index, true), IoUtils.CHARSET);
            writer.write(value);
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * Commits this edit. If writing failed, the edit is discarded and the
     * entry is removed.
     */
    public void commit() throws IOException {
        // A failed edit is completed first, and then the key is removed from the cache.
        if (hasErrors) {
            cache.completeEdit(this, false);
            cache.remove(entry.key);
        } else {
            cache.completeEdit(this, true);
        }
        committed = true;
    }

    /**
     * Aborts this edit.
     */
    public void abort() throws IOException {
        cache.completeEdit(this, false);
    }

    /** Eat all exceptions. */
    private class FaultTolerantOutputStream extends FilterOutputStream {
        FaultTolerantOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int oneByte) {
            try {
                out.write(oneByte);
            } catch (IOException e) {
                hasErrors = true;
            }
        }

        @Override
        public void write(byte[] buffer, int offset, int length) {
            try {
                // Forwarded in one call, because FilterOutputStream's default would write the
                // array one byte at a time.
                out.write(buffer, offset, length);
            } catch (IOException e) {
                hasErrors = true;
            }
        }

        @Override
        public void close() {
            try {
                out.close();
            } catch (IOException e) {
                hasErrors = true;
            }
        }

        @Override
        public void flush() {
            try {
                out.flush();
            } catch (IOException e) {
                hasErrors = true;
            }
        }
    }
}
