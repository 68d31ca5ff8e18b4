/*
 * Finds which vendor ROM the phone runs ("miui", "flyme", "coloros", or "" for any other) from the
 * system's build properties, and records it once in App.ROM for the server queries.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.os.Build;

import com.jaldara.gsfinstaller.App;

import java.lang.reflect.Method;

public class DexLoder {

    public static boolean inited;

    public void init(Context context) {
        App.ROM = getRom(context);
        App.rom_load_exception = false;
        inited = true;
    }

    public String getRom(Context context) {
        if (!property("ro.miui.ui.version.name").isEmpty())
            return Constant.ROM_MIUI;
        if (Build.DISPLAY.toLowerCase().contains("flyme") || !property("ro.flyme.published").isEmpty())
            return Constant.ROM_FLYME;
        if (!property("ro.build.version.opporom").isEmpty() || !property("ro.build.version.oplusrom").isEmpty())
            return Constant.ROM_COLOROS;
        return "";
    }

    private static String property(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
