package com.pelnelor.tina.android.task;

/** Where a work task keeps the time it last started the work. */
public interface TaskCallback {
	void updateLastStartTime(long time);

	long getLastStartTime();
}
