package com.pelnelor.tina.android.store;

import com.pelnelor.tina.android.task.TaskCallback;

/** A store of the last start time, handed to work tasks as their TaskCallback. */
public interface LaunchTimeStore extends TaskCallback {
}
