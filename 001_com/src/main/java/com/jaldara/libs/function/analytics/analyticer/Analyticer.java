package com.jaldara.libs.function.analytics.analyticer;

import android.content.Context;

import com.jaldara.libs.function.analytics.domain.AnalyticsPolicy;
import com.jaldara.libs.function.analytics.domain.LogBean;

/**
 * 日志分析引擎
 */
public interface Analyticer {

	/** 开始统计 (校正时间, 上传之前的日志) */
	void start(Context context, AnalyticsPolicy policy);

	/** 结束统计 (上传缓存的日志) */
	void end(Context context);

	/** 按默认策略记录日志 */
	void onEvent(Context context, LogBean logBean);

	/** 按指定策略记录日志 */
	void onEvent(Context context, LogBean logBean, AnalyticsPolicy policy);
}
