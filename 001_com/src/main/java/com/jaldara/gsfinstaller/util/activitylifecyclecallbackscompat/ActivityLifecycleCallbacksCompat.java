/*
 * The activity life-cycle callbacks an application registers through ApplicationHelper.
 */
package com.jaldara.gsfinstaller.util.activitylifecyclecallbackscompat;

import android.app.Application;

public interface ActivityLifecycleCallbacksCompat extends Application.ActivityLifecycleCallbacks {
}
