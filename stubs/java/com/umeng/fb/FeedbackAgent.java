/*
 * Stand-in for Umeng's feedback agent, whose server cannot be had: opening the feedback screen is
 * recorded in the log (tag FeedbackAgent).
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "startFeedbackActivity " + context.getPackageName());
    }
}
