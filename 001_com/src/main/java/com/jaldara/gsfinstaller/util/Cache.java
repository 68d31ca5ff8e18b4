/*
 * Key-value cache contract whose entries can also be mapped to a path.
 */
package com.jaldara.gsfinstaller.util;

public interface Cache<K, V> {

	public boolean put(K key, V value);

	public V get(K key);

	public V get(K key, long pullTime);

	public void clear();

	public void remove(K key);

	public String getPath(K key);
}
