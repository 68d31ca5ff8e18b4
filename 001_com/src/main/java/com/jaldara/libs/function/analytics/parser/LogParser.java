package com.jaldara.libs.function.analytics.parser;

/**
 * 日志解析器: 把日志对象转成上传的文本
 */
public interface LogParser {
	String parse(Object target);
}
