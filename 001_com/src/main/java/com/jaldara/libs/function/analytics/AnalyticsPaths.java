package com.jaldara.libs.function.analytics;

/**
 * 统计服务器地址
 */
public class AnalyticsPaths {

	/** 统计服务器根地址 (时间校正: /mzw4m/mzw_time.php) */
	public static final String PATH_PREFIX_GENERAL = "http://stat.tracker.example";
}
