/*
 * Cache contract extended with asynchronous put, remove and clear, all implementations sharing one
 * executor.
 */
package com.jaldara.gsfinstaller.util;

import com.jaldara.gsfinstaller.data.thread.ThreadPoolFactory;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 
 * @使用线程池异步操作
 */
public interface AsyncCache<K, V> extends Cache<K, V> {

	/**
	 * Interface fields are implicitly static, so this pool is created once and shared.
	 */
	public static final ThreadPoolExecutor executor = ThreadPoolFactory.createInstance();

	public void asyncPut(K key, V value);

	public void asyncRemove(K key);

	public void asyncClear();
}
