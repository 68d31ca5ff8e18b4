package com.jaldara.libs.core.config;

import android.content.Context;
import android.os.Environment;

/**
 * The application's configuration, built from the {@link Config} of its Application class.
 */
public class Configuration {

	private static final Configuration configuration = new Configuration();

	private String globalBasePath;
	private String publicBasePath;
	private int sign;

	public static Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Reads the {@link Config} of the application and expands $sdcard (external storage), $global
	 * (the expanded global base path) and $pkgname (the package name) in its paths.
	 */
	public void buildConfig(Context application) {
		Config config = application.getClass().getAnnotation(Config.class);
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		String packageName = application.getPackageName();
		globalBasePath = expand(config.globalBasePath(), sdcard, null, packageName);
		publicBasePath = expand(config.publicBasePath(), sdcard, globalBasePath, packageName);
		sign = config.sign();
	}

	private static String expand(String path, String sdcard, String global, String packageName) {
		path = path.replace("$sdcard", sdcard);
		if (global != null)
			path = path.replace("$global", global);
		return path.replace("$pkgname", packageName);
	}

	public String getGlobalBasePath() {
		return globalBasePath;
	}

	public String getPublicBasePath() {
		return publicBasePath;
	}

	public int getSign() {
		return sign;
	}
}
