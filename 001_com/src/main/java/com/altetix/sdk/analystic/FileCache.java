/*
 * Journaled disk cache of text values. Each key has valueCount files in one directory, named key
 * + index (Entry.getFile), and CacheEditor appends to them in place. The journal in the same
 * directory records each edit as it begins (DIRTY), each completed value with its file lengths
 * (CLEAN), removals (REMOVE) and reads (READ). open replays the journal and undoes the edits that
 * never completed: a new entry is deleted, a readable one is cut back to its committed lengths.
 * Once the values outgrow maxSize, the least recently used entries are removed; CleanupTask does
 * that, and compacts the journal when most of its lines are redundant, on a background thread
 * (open compacts it too).
 */
package com.altetix.sdk.analystic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileCache {
    static final String JOURNAL_FILE = "journal";
    static final String MAGIC = "com.altetix.sdk.analystic.FileCache";
    static final String VERSION = "1";
    static final OutputStream NULL_OUTPUT_STREAM = new NullOutputStream();
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    final File directory;
    final int valueCount;
    private final int appVersion;
    private final long maxSize;
    private final File journalFile;
    private final File journalFileTmp;
    private long size;
    private long nextSequenceNumber;
    Writer journalWriter;
    int redundantOpCount;
    /** In access order, so the first key is the least recently used. */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final CleanupTask cleanup = new CleanupTask(this);

    private FileCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE + ".tmp");
    }

    /**
     * Opens the cache in {@code directory}, creating it if needed. A journal written for another
     * appVersion or valueCount, or one that cannot be read, empties the directory.
     */
    public static FileCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        FileCache cache = new FileCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                if (!cache.journalRebuildRequired()) {
                    cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(cache.journalFile, true), IoUtils.CHARSET));
                    return cache;
                }
            } catch (IOException corrupt) {
                cache.lruEntries.clear();
                cache.size = 0;
                File[] files = directory.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), IoUtils.CHARSET));
        try {
            String header = reader.readLine() + "|" + reader.readLine() + "|" + reader.readLine() + "|"
                    + reader.readLine() + "|" + reader.readLine();
            if (!header.equals(MAGIC + "|" + VERSION + "|" + appVersion + "|" + valueCount + "|")) {
                throw new IOException("unexpected journal header: " + header);
            }
            for (String line; (line = reader.readLine()) != null; redundantOpCount++) {
                readJournalLine(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext();) {
            Entry entry = i.next();
            if (entry.currentEditor != null) {
                entry.currentEditor = null;
                undoEdit(entry);
                if (!entry.readable) {
                    i.remove();
                    continue;
                }
            }
            for (long length : entry.lengths) {
                size += length;
            }
        }
        redundantOpCount -= lruEntries.size();
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            lruEntries.remove(key);
            return;
        }
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        }
        if (parts[0].equals(CLEAN)) {
            entry.readable = true;
            entry.currentEditor = null;
            Entry.applyLengths(entry, Arrays.copyOfRange(parts, 2, parts.length));
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            entry.currentEditor = new CacheEditor(this, entry);
        } else if (!parts[0].equals(READ) || parts.length != 2) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Cuts a readable entry's files back to their committed lengths, or deletes a new entry's. */
    private void undoEdit(Entry entry) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getFile(i);
            if (!entry.readable) {
                file.delete();
            } else if (file.length() != entry.lengths[i]) {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    raf.setLength(entry.lengths[i]);
                } finally {
                    raf.close();
                }
            }
        }
    }

    /** Writes a journal that holds only the current entries, in place of the old one. */
    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), IoUtils.CHARSET));
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                writer.write(entry.currentEditor != null ? DIRTY + " " + entry.key + "\n"
                        : CLEAN + " " + entry.key + entry.getLengths() + "\n");
            }
        } finally {
            writer.close();
        }
        redundantOpCount = 0;
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp);
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), IoUtils.CHARSET));
    }

    /** Returns a snapshot of the value of {@code key}, or null if it has none that can be read. */
    public synchronized CacheSnapshot get(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] streams = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                streams[i] = new FileInputStream(entry.getFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : streams) {
                IoUtils.closeQuietly(in);
            }
            return null;
        }
        redundantOpCount++;
        journalWriter.write(READ + " " + key + "\n");
        scheduleCleanup();
        return new CacheSnapshot(this, key, entry.sequenceNumber, streams, entry.lengths);
    }

    /** Returns an editor for {@code key}, or null if another edit of it is in progress. */
    public synchronized CacheEditor edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        CacheEditor editor = new CacheEditor(this, entry);
        entry.currentEditor = editor;
        journalWriter.write(DIRTY + " " + key + "\n");
        journalWriter.flush();
        return editor;
    }

    synchronized void completeEdit(CacheEditor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        // A new entry is complete only when this edit wrote every one of its values.
        for (int i = 0; success && !entry.readable && i < valueCount; i++) {
            success = editor.written[i] && entry.getFile(i).exists();
        }
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                long length = entry.getFile(i).length();
                size += length - entry.lengths[i];
                entry.lengths[i] = length;
            }
        } else {
            undoEdit(entry);
        }
        redundantOpCount++;
        entry.currentEditor = null;
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + " " + entry.key + entry.getLengths() + "\n");
            if (success) {
                entry.sequenceNumber = nextSequenceNumber++;
            }
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + " " + entry.key + "\n");
        }
        journalWriter.flush();
        if (size > maxSize) {
            executor.submit(cleanup);
        } else {
            scheduleCleanup();
        }
    }

    /** Deletes the value of {@code key}; false if it has none or is being edited. */
    public synchronized boolean remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
        }
        redundantOpCount++;
        lruEntries.remove(key);
        journalWriter.write(REMOVE + " " + key + "\n");
        scheduleCleanup();
        return true;
    }

    /** Removes least recently used entries until the values fit in maxSize. */
    void trimToSize() throws IOException {
        Iterator<String> keys = new ArrayList<String>(lruEntries.keySet()).iterator();
        while (size > maxSize && keys.hasNext()) {
            remove(keys.next());
        }
    }

    private boolean journalRebuildRequired() {
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    /** Compacts the journal once most of its lines are redundant. */
    private void scheduleCleanup() {
        if (journalRebuildRequired()) {
            executor.submit(cleanup);
        }
    }

    /** Aborts the edits in progress, trims the cache to maxSize and closes the journal. */
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        for (Entry entry : new ArrayList<Entry>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        journalWriter.close();
        journalWriter = null;
        executor.shutdown();
    }

    /** Reads the rest of {@code in} as text and closes it. */
    static String inputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), IoUtils.CHARSET);
        } finally {
            in.close();
        }
    }

    /**
     * Cache maintenance job that holds the cache lock, calls trimToSize and then rebuildJournal, and
     * resets redundantOpCount. It does nothing when journalWriter is null.
     */
    static class CleanupTask implements Callable {
        final FileCache cache;

        CleanupTask(FileCache cache) {
            this.cache = cache;
        }

        public Void trimJournal() throws IOException {
            synchronized (cache) {
                if (cache.journalWriter == null) {
                    return null;
                }
                cache.trimToSize();
                cache.rebuildJournal();
                cache.redundantOpCount = 0;
            }
            return null;
        }

        @Override
        public Object call() throws IOException {
            return trimJournal();
        }
    }
}
