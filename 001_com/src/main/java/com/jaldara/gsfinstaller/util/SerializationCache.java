/*
 * A cache of serializable values, one file per key in a folder, written with Java serialization. The
 * async operations run on AsyncCache's thread pool. A value older than the pull time given to get
 * counts as absent.
 */
package com.jaldara.gsfinstaller.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationCache<V> implements AsyncCache<String, V> {

    private final File dir;

    public SerializationCache(File dir) {
        this.dir = dir;
    }

    @Override
    public boolean put(String key, V value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject((Serializable) value);
            return true;
        } catch (Exception e) {
            new File(dir, key).delete();
            return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(String key) {
        File file = new File(dir, key);
        if (!file.isFile())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (V) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public V get(String key, long pullTime) {
        File file = new File(dir, key);
        return System.currentTimeMillis() - file.lastModified() > pullTime ? null : get(key);
    }

    @Override
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }

    @Override
    public void remove(String key) {
        new File(dir, key).delete();
    }

    @Override
    public String getPath(String key) {
        return new File(dir, key).getAbsolutePath();
    }

    @Override
    public void asyncPut(final String key, final V value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                put(key, value);
            }
        });
    }

    @Override
    public void asyncRemove(final String key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                remove(key);
            }
        });
    }

    @Override
    public void asyncClear() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                clear();
            }
        });
    }
}
