/*
 * Starts the native daemon from the tina_daemon library, loaded when the class initializes, at
 * most once: the started flag makes every later call return -2 without reaching native code.
 */
package com.pelnelor.sdk.push.core;

public class TgxDaemon {

    private static boolean started = false;

    public static int startDaemon(String pkgName, String serviceName, int interval) {
        if (!started) {
            // the native daemon is always started with an interval of 60
            final int res = startDaemon1(pkgName, serviceName, 60);
            started = true;
            return res;
        }
        return -2;
    }

    private static native int startDaemon1(String pkgName, String serviceName, int interval);

    static {
        System.loadLibrary("tina_daemon");
    }
}
