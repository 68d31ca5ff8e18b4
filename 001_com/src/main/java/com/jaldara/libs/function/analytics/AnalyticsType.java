package com.jaldara.libs.function.analytics;

/**
 * 日志编号. LogService 取以 ROOT 开头的常量作为分析引擎的日志编号: 每个编号一个缓存文件, 启动和结束时上传.
 */
public class AnalyticsType {

	/** 设备日志 */
	public static final String ROOT_DEVICE = "1001";

	/** 应用变化日志 */
	public static final String ROOT_APPS = "1002";
}
