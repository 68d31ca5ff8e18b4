/*
 * Paths shared by the splash and push code.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.os.Environment;

public class CommonUtil {

    /** The root of the external storage; callers append their folder under it. */
    public static String getBasePath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
