package com.pelnelor.sdk.push;

import android.os.Build;

public final class PlatformInfo {
	private static final String platformIdValue = "android#"
			+ Build.FINGERPRINT;
	public static final String platformId = platformIdValue;
}
