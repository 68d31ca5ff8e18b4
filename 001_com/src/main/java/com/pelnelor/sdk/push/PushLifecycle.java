/*
 * Declares four lifecycle calls: start, stop, pause and resume work.
 */
package com.pelnelor.sdk.push;

public interface PushLifecycle {
	public void startWork();
	public void stopWork();
	public void pauseWork();
	public void resumeWork();
}
