package com.jaldara.libs.function.analytics.domain;

/**
 * 上传策略
 */
public enum AnalyticsPolicy {
	/** 立即上传, 失败时存入文件 */
	REALTIME,
	/** 存入缓存文件, 启动和结束时上传 */
	BATCH_LAUNCH_STOP
}
