/*
 * Creates one SimpleFileProcessor per file number by reflection and caches it, so repeated
 * requests for a number share one processor and its open stream. A single process-wide factory
 * holds the tag from the first getInstance call, and every processor it builds gets that tag.
 * initFileProcessor fills the cache for a batch of numbers ahead of use.
 */
package com.jaldara.libs.function.analytics.processor;

import com.jaldara.libs.function.analytics.processor.impl.SimpleFileProcessor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 
 * @Description 文件操作的工厂类
 * 
 */
public class AnalyticsFileProcessorFactory {

	/**
	 * The class built by reflection. It must have a public constructor taking (String number,
	 * String tag) in that order.
	 */
	private static Class CLAZZ = SimpleFileProcessor.class;
	private static AnalyticsFileProcessorFactory INSTANCE;
	private HashMap<String, AnalyticsFileProcessor> processors;
	private String tag;

	private AnalyticsFileProcessorFactory(String tag) {
		this.tag = tag;
		processors = new HashMap<String, AnalyticsFileProcessor>();
	}

	/**
	 * 
	 * @description 得到工厂对象
	 */
	public static synchronized AnalyticsFileProcessorFactory getInstance(String tag) {
		// Only the first call's tag is kept. For example, getInstance("pag") followed by
		// getInstance("x") returns the factory tagged "pag".
		if (INSTANCE == null) {
			INSTANCE = new AnalyticsFileProcessorFactory(tag);
		}
		return INSTANCE;
	}

	/**
	 * 
	 * @param number：指定返回对应的文件操作类
	 */
	public synchronized AnalyticsFileProcessor getFileProcessor(String number)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		AnalyticsFileProcessor processor = processors.get(number);
		// The method is synchronized so two threads asking for the same number get one processor,
		// not two streams on the same cache file.
		if (processor == null) {
			Constructor c = CLAZZ.getConstructor(
					new Class[] { String.class, String.class });
			processor = (AnalyticsFileProcessor) c.newInstance(number, tag);
			processors.put(number, processor);
		}
		return processor;
	}

	/**
	 * 
	 * @param numbers：将要阅读或者创建的文件号码
	 * @description 根据传递的参数生成对应的处理文件的类
	 */
	public void initFileProcessor(String[] numbers)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// A null array counts as empty. An exception on any element stops the loop, and processors
		// built before it stay cached.
		for (int i = 0; numbers != null && i < numbers.length; i++) {
			this.getFileProcessor(numbers[i]);
		}
	}
}
