package com.jaldara.libs.function.analytics.parser.impl;

import java.util.HashMap;

/**
 * CsvLog解析器
 * 
 * 
 */
public class CsvLogParser extends SplitLogParser {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jaldara.libs.function.analytics.parser.LogParser#parse(java.
	 * lang.Object)
	 */
	@Override
	public String parse(Object target) {
		HashMap<Integer, Entry> entrys = collectEntry(target);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < entrys.size(); i++) {
			Entry entry = entrys.get(i);
			builder.append(entry.getValue()).append("\u0001");
		}
		builder.deleteCharAt(builder.length() - 1);
		builder.append("\n");
		return builder.toString();
	}

}
