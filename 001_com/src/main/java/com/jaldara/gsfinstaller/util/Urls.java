/*
 * Fixed addresses: the first three are APK downloads, and the rest are API endpoints for hosts,
 * update checks, a ROM file, installs and statistics.
 */
package com.jaldara.gsfinstaller.util;

public class Urls
{
	/**
	 * Package downloads use HTTPS, while the endpoints below use plain HTTP.
	 */
	public static final String JALDARA_APK = "https://download.example/apps/Market_WEBINDEX.apk";
	public static final String GAMELOFT_APK = "https://download.example/apps/com.gameloft.market.apk";
	public static final String FANQIANGLUYOUQI_APK = "https://download.example/apps/fanqiangluyouqi.apk";
	public static final String HOSTS = "http://api.example/index/get_hosts";
	public static final String UPDATE = "http://api.example/index/g_update";
	public static final String MZW_ROM = "http://api.example/theme/android_rom/default.rom";
	public static final String INSTALL = "http://api.example/index/g_install";
	public static final String ANALYSIS = "http://api.example/index/g_statistics";
}
