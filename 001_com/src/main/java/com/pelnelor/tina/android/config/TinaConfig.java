package com.pelnelor.tina.android.config;

import android.content.Context;

/** The framework's settings for this process: the application, the SDK's domain and the debug flag. */
public final class TinaConfig {
	public static Context context;
	public static String domain;
	public static boolean debug;

	public static void init(Context ctx, String appDomain, boolean debugging) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		domain = appDomain;
		debug = debugging;
	}

	public static void init(Context ctx, String appDomain) {
		init(ctx, appDomain, false);
	}
}
