/*
 * Turns any object into a JSON string with a new Gson instance on each call, using Gson's default
 * reflection over the object's fields.
 */
package com.jaldara.libs.function.analytics.parser.impl;

import com.google.gson.Gson;
import com.jaldara.libs.function.analytics.parser.LogParser;

/**
 * JSON解析器
 * 
 * 
 */
public class JSONLogParser implements LogParser {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jaldara.libs.function.analytics.parser.LogParser#parse(java.
	 * lang.Object)
	 */
	@Override
	public String parse(Object target) {
		Gson gson = new Gson();
		return gson.toJson(target);
	}

}
