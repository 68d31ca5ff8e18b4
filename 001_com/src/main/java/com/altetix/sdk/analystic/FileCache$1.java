/*
 * Cache maintenance job that holds the cache lock, calls trimToSize and then rebuildJournal, and
 * resets redundantOpCount. It does nothing when journalWriter is null.
 */
package com.altetix.sdk.analystic;

import java.io.IOException;
import java.util.concurrent.Callable;

class FileCache$1 implements Callable {
	final FileCache cache;

    FileCache$1(FileCache cache) {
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
