/*
 * Keeps one process-wide session event. start stamps a resume time, and report stamps a pause time
 * and hands a clone to RecordUploader. saveSessionId and onExit set or clear the player id; onExit
 * only raises a flag, so the event's own player id is dropped on the next start call.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

public class AnalysticManager {
	private LoginEvent reportData;
	private boolean pendingFlush;
	private static AnalysticManager instance;
	private LoginEvent lastReportData;
	private AnalysticManager() {
		
	}
	
	public static AnalysticManager getInstance() {
		if (instance ==null)
			instance = new AnalysticManager();
		return instance;
	}
	
	public void start(Context context) {
		
		// A second start keeps the existing event and only points lastReportData at that same
		// object.
		if(reportData !=null)
			lastReportData = reportData;
		else
			reportData = new LoginEvent(context);
		
		if(pendingFlush == true) {
			GeneralConfigStore.getInstance(context).clearPlayerId();
			reportData.setPlayerId(null);
			pendingFlush = false;
		}
		int now = currentTimeSeconds();
		reportData.setResumeTimestamp(now);
	}
	
	public void saveSessionId(Context context,String player) {
		if(reportData ==null)
			reportData = new LoginEvent(context);
		reportData.setPlayerId(player);
		GeneralConfigStore.getInstance(context).savePlayerId(player);
	}
	
	/**
	 * Truncates milliseconds to whole seconds, e.g. 12,999 ms gives 12.
	 */
	public int currentTimeSeconds() {
		long now = System.currentTimeMillis();
		return (int) (now / 1000L);
	}
	
	
	public void report(Context context) {
		if(reportData == null)
			reportData = new LoginEvent(context);
		reportData.setPauseTimestamp(currentTimeSeconds());
		
		RecordUploader.getInstance().addRecord(context, (LoginEvent) reportData.clone());
		
	}
	public void onExit(Context context) {
		pendingFlush = true;
		GeneralConfigStore.getInstance(context).clearPlayerId();
	}
	
}
