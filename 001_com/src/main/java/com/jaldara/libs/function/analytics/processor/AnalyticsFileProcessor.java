package com.jaldara.libs.function.analytics.processor;

/**
 * 一个日志编号的文件操作: 写入缓存, 关闭 (缓存并入待上传文件), 读取和删除待上传文件.
 * 实现类需有构造方法 (String number, String tag).
 */
public interface AnalyticsFileProcessor {

	void write(String text);

	void close();

	String read();

	void delete();
}
