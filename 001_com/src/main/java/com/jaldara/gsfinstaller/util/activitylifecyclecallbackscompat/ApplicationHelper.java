/*
 * Registers activity life-cycle callbacks with the application.
 */
package com.jaldara.gsfinstaller.util.activitylifecyclecallbackscompat;

import android.app.Application;

public class ApplicationHelper {

    public static void registerActivityLifecycleCallbacks(Application application, ActivityLifecycleCallbacksCompat callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
