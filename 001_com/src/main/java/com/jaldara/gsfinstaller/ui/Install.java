/*
 * The install engine that GiService keeps across activity recreation. init reads the server's
 * install reply (the "install_json" extra of the InstallActivity it is given) into one event per
 * step, by the step's type; start runs them one after another on the shared SingleThreadExecutor
 * with one EventListener, the next step being queued when the previous one ends (a download ends
 * asynchronously, and its unzip follows on its own). Every STATE, row title, row progress and end
 * message is posted on the EventBus and recorded, so a recreated InstallActivity replays them.
 * Missing root skips the root step; any other error stops the run as a cancel does. The outcome
 * is posted to the statistics server.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.Chmod;
import com.jaldara.gsfinstaller.data.model.Download;
import com.jaldara.gsfinstaller.data.model.Host;
import com.jaldara.gsfinstaller.data.model.Mv;
import com.jaldara.gsfinstaller.data.model.Reboot;
import com.jaldara.gsfinstaller.data.model.WebView;
import com.jaldara.gsfinstaller.data.network.AnalysisDao;
import com.jaldara.gsfinstaller.data.thread.BaseEvent;
import com.jaldara.gsfinstaller.data.thread.ChmodEvent;
import com.jaldara.gsfinstaller.data.thread.DownloadEvent;
import com.jaldara.gsfinstaller.data.thread.EventListener;
import com.jaldara.gsfinstaller.data.thread.EventResult;
import com.jaldara.gsfinstaller.data.thread.EventStatus;
import com.jaldara.gsfinstaller.data.thread.HostEvent;
import com.jaldara.gsfinstaller.data.thread.InstallEvent;
import com.jaldara.gsfinstaller.data.thread.MvEvent;
import com.jaldara.gsfinstaller.data.thread.RebootEvent;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.data.thread.UpZipEvent;
import com.jaldara.gsfinstaller.data.thread.WebViewEvent;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.Urls;
import com.jaldara.gsfinstaller.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

public class Install {

	/**
	 * Set while the floating login tip is shown (LoginActivity, FloatingService).
	 */
	public static boolean isDisplay;

	@Inject
	SingleThreadExecutor executor;
	@Inject
	InstallCheck installCheck;

	List<STATE> stateList = new CopyOnWriteArrayList<STATE>();
	List<Content> contents = new CopyOnWriteArrayList<Content>();
	Map<String, UpdateItemTitle> itemTitleMap = new ConcurrentHashMap<String, UpdateItemTitle>();
	Map<String, UpdateItemProgress> itemProgressMap = new ConcurrentHashMap<String, UpdateItemProgress>();

	private Context mContext;
	private final List<BaseEvent> steps = new ArrayList<BaseEvent>();
	/** The downloads that unzip what they fetched. */
	private final List<BaseEvent> unzipping = new ArrayList<BaseEvent>();
	/** Steps counted for the progress: each step, plus the unzip a download starts. */
	private int stepCount;
	private int done;
	private int current;
	private volatile boolean running;
	private boolean failed;
	private DownloadEvent downloadEvent;

	/** The end-of-install message; it sends the user on to the Google login. */
	static class Content {
		final String text;

		Content(String text) {
			this.text = text;
		}
	}

	static class UpdateItemTitle {
		final String key;
		final String title;

		UpdateItemTitle(String key, String title) {
			this.key = key;
			this.title = title;
		}

		public String getKey() {
			return key;
		}
	}

	static class UpdateItemProgress {
		final String key;
		final int progress;
		final long speed;
		final long length;
		final long totalSize;

		UpdateItemProgress(String key, int progress, long speed, long length, long totalSize) {
			this.key = key;
			this.progress = progress;
			this.speed = speed;
			this.length = length;
			this.totalSize = totalSize;
		}
	}

	void init(Context context, InstallAdapter adapter) {
		mContext = context;
		App.get(context).inject(this);
		stateList.clear();
		contents.clear();
		itemTitleMap.clear();
		itemProgressMap.clear();
		steps.clear();
		unzipping.clear();
		stepCount = done = current = 0;
		failed = false;
		downloadEvent = null;
		String json = ((Activity) context).getIntent().getStringExtra("install_json");
		Object reply = json == null ? null : JSON.parse(json);
		JSONArray items = reply instanceof JSONArray ? (JSONArray) reply
				: reply instanceof JSONObject ? ((JSONObject) reply).getJSONArray("data") : null;
		for (int i = 0; items != null && i < items.size(); i++) {
			BaseEvent event = toEvent(items.getJSONObject(i));
			if (event != null) {
				steps.add(event.register(listener));
				stepCount++;
			}
		}
		adapter.setItemStepsCount(InstallAdapter.KEY_INSTALL, stepCount);
		adapter.setItemLoginVisiable(!installCheck.gaccount);
	}

	private BaseEvent toEvent(JSONObject step) {
		String type = step.getString("type");
		if (BaseEvent.EVENT_DOWNLOAD.equals(type)) {
			Download download = step.toJavaObject(Download.class);
			DownloadEvent event = new DownloadEvent(mContext, download);
			if (download.getNeedupzip() == 1) {
				unzipping.add(event);
				stepCount++;
			}
			return event;
		} else if (BaseEvent.EVENT_UPZIP.equals(type)) {
			return new UpZipEvent(Utils.replaceNullAndSdcard(step.getString("path")), mContext);
		} else if (BaseEvent.EVENT_CHMOD.equals(type)) {
			return new ChmodEvent(mContext, step.toJavaObject(Chmod.class));
		} else if (BaseEvent.EVENT_MV.equals(type)) {
			return new MvEvent(mContext, step.toJavaObject(Mv.class));
		} else if (BaseEvent.EVENT_INSTALL.equals(type)) {
			return new InstallEvent(mContext, step.toJavaObject(com.jaldara.gsfinstaller.data.model.Install.class));
		} else if (BaseEvent.EVENT_HOST.equals(type)) {
			return new HostEvent(mContext, step.toJavaObject(Host.class));
		} else if (BaseEvent.EVENT_REBOOT.equals(type)) {
			return new RebootEvent(mContext, step.toJavaObject(Reboot.class));
		} else if (BaseEvent.EVENT_WEBVIEW.equals(type)) {
			return new WebViewEvent(step.toJavaObject(WebView.class), mContext);
		}
		return null;
	}

	void start(View notificationView) {
		running = true;
		record(STATE.START);
		title(InstallAdapter.KEY_SECTION1, R.string.mzw_installing);
		next();
	}

	/** Queues the next step, or finishes when none is left. */
	private synchronized void next() {
		if (!running) {
			return;
		}
		if (current < steps.size()) {
			BaseEvent event = steps.get(current++);
			if (event instanceof DownloadEvent) {
				downloadEvent = (DownloadEvent) event;
			}
			executor.execute(event);
			return;
		}
		running = false;
		title(InstallAdapter.KEY_SECTION1, R.string.mzw_install_end);
		progress(100, 0, 0, 0);
		record(STATE.END);
		if (!installCheck.gaccount) {
			Content content = new Content(mContext.getString(R.string.mzw_gaccout_tips));
			contents.add(content);
			EventBus.getDefault().post(content);
		}
		analysis(true, true);
	}

	/** Clears what a recreated screen would replay, once the finished install is left. */
	void end() {
		stateList.clear();
		contents.clear();
		itemTitleMap.clear();
		itemProgressMap.clear();
	}

	void cancel(View view) {
		boolean wasRunning = running;
		running = false;
		executor.setExecute(false);
		if (downloadEvent != null) {
			downloadEvent.cancelDownlod();
		}
		record(STATE.CANCEL);
		if (wasRunning || failed) {
			analysis(false, !failed);
		}
	}

	private void analysis(boolean success, boolean normalQuit) {
		AnalysisDao dao = new AnalysisDao(Urls.ANALYSIS);
		dao.initParams(success, !installCheck.gaccount, normalQuit);
		dao.asyncDoAPI();
	}

	private void record(STATE state) {
		stateList.add(state);
		EventBus.getDefault().post(state);
	}

	private void title(String key, int resId) {
		UpdateItemTitle title = new UpdateItemTitle(key, mContext.getString(resId));
		itemTitleMap.put(key, title);
		EventBus.getDefault().post(title);
	}

	private void progress(int progress, long speed, long length, long totalSize) {
		UpdateItemProgress p = new UpdateItemProgress(InstallAdapter.KEY_INSTALL, progress, speed, length, totalSize);
		itemProgressMap.put(p.key, p);
		EventBus.getDefault().post(p);
	}

	/** The part of the whole run that is done, below 100 until the run ends. */
	private int overall(int stepProgress) {
		return Math.min(99, (done * 100 + stepProgress) / Math.max(1, stepCount));
	}

	private void onUiThread(Runnable runnable) {
		((Activity) mContext).runOnUiThread(runnable);
	}

	private final EventListener listener = new EventListener() {

		@Override
		public void onStart(EventResult result) {
			EventStatus status = result.getStatus();
			if (status == EventStatus.HOSTS) {
				title(InstallAdapter.KEY_CHANGE_HOST, R.string.mzw_state_host);
			} else if (status == EventStatus.DOWNLOAD) {
				title(InstallAdapter.KEY_INSTALL, R.string.mzw_state_downloading);
			} else if (status == EventStatus.UPZIP) {
				title(InstallAdapter.KEY_INSTALL, R.string.mzw_state_upzip);
			} else if (status == EventStatus.CHMOD) {
				title(InstallAdapter.KEY_INSTALL, R.string.mzw_state_chmod);
			} else if (status == EventStatus.MV) {
				title(InstallAdapter.KEY_INSTALL, R.string.mzw_state_mv);
			} else if (status == EventStatus.INSTALL) {
				title(InstallAdapter.KEY_INSTALL, R.string.mzw_state_install);
			}
		}

		@Override
		public void onProgress(EventResult result) {
			if (running) {
				progress(overall(result.getProgress()), result.getSpeed(), result.getLength(), result.getTotalLength());
			}
		}

		@Override
		public void onEnd(EventResult result) {
			if (!running) {
				return;
			}
			done++;
			progress(overall(0), 0, 0, 0);
			if (result.getStatus() == EventStatus.DOWNLOAD) {
				title(InstallAdapter.KEY_INSTALL, R.string.mzw_state_downd);
				// the unzip that this download queues itself ends the step
				if (unzipping.contains(steps.get(current - 1))) {
					return;
				}
			} else if (result.getStatus() == EventStatus.REBOOT && !GiService.NO_ROOT) {
				// after installs through the system installer the prompt follows its last APK (110)
				new InstallActivity.RootRebootCheck((InstallActivity) mContext).run();
			}
			next();
		}

		@Override
		public void onError(final EventResult result) {
			if (!running) {
				return;
			}
			if (result.getCode() == EventResult.CODE_NO_ROOT || result.getCode() == EventResult.CODE_HOST_EXISTS) {
				// without root the root step is skipped: the installs go through the system installer
				if (result.getCode() == EventResult.CODE_NO_ROOT) {
					GiService.NO_ROOT = true;
					onUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mContext, R.string.mzw_error_noroot, Toast.LENGTH_SHORT).show();
						}
					});
				}
				done++;
				next();
				return;
			}
			running = false;
			failed = true;
			onUiThread(new Runnable() {
				public void run() {
					// a refused install prompt is no error
					if (result.getStatus() != EventStatus.INSTALL) {
						Utils.showErrToast(mContext);
					}
					((InstallActivity) mContext).cancel(null);
				}
			});
		}
	};
}
