/*
 * Builds a platform id string from "android#" and the device build fingerprint.
 */
package com.pelnelor.sdk.push;

import android.os.Build;

public final class PlatformInfo {
	public static final String platformId = "android#"
			+ Build.FINGERPRINT;
}
