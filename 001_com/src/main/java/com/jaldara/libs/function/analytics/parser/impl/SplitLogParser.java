package com.jaldara.libs.function.analytics.parser.impl;

import com.jaldara.libs.function.analytics.annotation.LogEvent;
import com.jaldara.libs.function.analytics.parser.LogParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分隔符日志解析器: 按 @LogEvent 的列序号收集字段
 */
public abstract class SplitLogParser implements LogParser {

	/** 一列的值 */
	public static class Entry {
		private final Object value;

		public Entry(Object value) {
			this.value = value;
		}

		public Object getValue() {
			return value == null ? "" : value;
		}
	}

	/**
	 * 收集对象的 @LogEvent 字段, 以列序号为键; 父类的列在前, 每个类的序号接在父类的列之后
	 */
	protected HashMap<Integer, Entry> collectEntry(Object target) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		HashMap<Integer, Entry> entrys = new HashMap<Integer, Entry>();
		for (Class<?> c : classes) {
			int offset = entrys.size();
			for (Field field : c.getDeclaredFields()) {
				LogEvent event = field.getAnnotation(LogEvent.class);
				if (event != null) {
					field.setAccessible(true);
					try {
						entrys.put(offset + event.value(), new Entry(field.get(target)));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return entrys;
	}
}
