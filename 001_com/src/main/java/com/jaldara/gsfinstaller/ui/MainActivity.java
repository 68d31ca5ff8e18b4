/*
 * The scan screen. It binds GiService, runs the local check (LocalCheckEvent) on the shared
 * executor and shows each row's progress from the Result events. The final JSON sends the user on:
 * with services missing the app's server is asked what to install and InstallActivity opens; with
 * all services there the server is asked for updates, then InstallActivity opens, or LoginActivity
 * when no Google account is on the phone. After recreation the scan is replayed from GiBinder.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.ZZGiDebug;
import com.jaldara.gsfinstaller.data.network.InstallDao;
import com.jaldara.gsfinstaller.data.network.UpdateDao;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.UpdateCheck;
import com.jaldara.gsfinstaller.util.Urls;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.IDao;

import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

	/** One step of the local check: the row, its progress and whether it is done. */
	public static class Result {
		public int position;
		public int progress;
		public boolean result;
	}

	@Inject
	SingleThreadExecutor executor;
	@Inject
	InstallCheck installCheck;
	@Inject
	UpdateCheck updateCheck;

	GiService.GiBinder binder;
	MainAdapter mainAdapter;
	TextView button;
	TextView scanning;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (GiService.GiBinder) service;
			restoreState();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.get(this).inject(this);
		setContentView(R.layout.activity_main);
		mainAdapter = new MainAdapter(this, R.layout.list_item);
		((ListView) findViewById(android.R.id.list)).setAdapter(mainAdapter);
		scanning = (TextView) findViewById(R.id.mzw_scanning);
		button = (TextView) findViewById(R.id.mzw_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startScan();
			}
		});
		bindService(new Intent(this, GiService.class), connection, Context.BIND_AUTO_CREATE);
		new ZZGiDebug().doMainActivity(this);
	}

	/** Replays a scan that ran while this screen was recreated. */
	void restoreState() {
		List<Object> results = binder.getCurrentCheckProcess();
		if (binder.isScanning && results != null) {
			showScanning();
			for (Object result : results.toArray()) {
				if (result instanceof Result) {
					onEventMainThread((Result) result);
				} else if (result instanceof String) {
					onEventMainThread((String) result);
				}
			}
		}
	}

	void startScan() {
		if (binder == null || isScanning()) {
			return;
		}
		binder.resumeState();
		binder.toInstallActivity = false;
		mainAdapter.restore();
		binder.saveParameter(findViewById(android.R.id.list).getTop(), findViewById(R.id.roundLayout).getWidth(),
				findViewById(R.id.bg_img).getHeight());
		showScanning();
		executor.setExecute(true);
		binder.executeCheck(getApplicationContext(), executor);
	}

	/** A scan is running when it has started and its final JSON has not come yet. */
	boolean isScanning() {
		if (binder == null || !binder.isScanning) {
			return false;
		}
		List<Object> results = binder.getCurrentCheckProcess();
		return results == null || results.isEmpty() || !(results.get(results.size() - 1) instanceof String);
	}

	private void showScanning() {
		scanning.setText(R.string.mzw_scanning);
		button.setText(R.string.mzw_scanning);
		button.setEnabled(false);
	}

	private void showScanEnd() {
		scanning.setText(R.string.mzw_scan_end);
		button.setText(R.string.mzw_btn_start);
		button.setEnabled(true);
	}

	public void onEventMainThread(Result r) {
		if (r.result) {
			mainAdapter.checked(r.position);
		}
		mainAdapter.setProgress(r.position, r.progress);
	}

	/** The final JSON of the local check: key_gservice, key_gplay, key_gconnect, key_gaccount. */
	public void onEventMainThread(String json) {
		showScanEnd();
		if (binder == null || binder.toInstallActivity) {
			return;
		}
		binder.toInstallActivity = true;
		installCheck.setJsonThenConvert2Result(json);
		if (installCheck.google != InstallCheck.GOOGLE.ALL) {
			requestInstall(json);
		} else {
			requestUpdate(json);
		}
	}

	private void requestInstall(final String json) {
		final InstallDao<String> dao = new InstallDao<String>(this, Urls.INSTALL, String.class);
		dao.initParams();
		dao.registerListener(new ErrorListener() {
			@Override
			public void onComplete(IDao.ResultType result) {
				Utils.jumpInstallActivity(MainActivity.this, json, (String) dao.getItem(), null, null);
			}
		});
		dao.asyncDoAPI();
	}

	private void requestUpdate(final String json) {
		final UpdateDao dao = new UpdateDao(this, Urls.UPDATE, String.class);
		dao.initParams(this);
		dao.registerListener(new ErrorListener() {
			@Override
			public void onComplete(IDao.ResultType result) {
				updateCheck.setJsonThenConvert2Result((String) dao.getItem());
				if (!installCheck.gaccount) {
					Utils.jumpLoginActivity(MainActivity.this);
				} else {
					Utils.jumpInstallActivity(MainActivity.this, json, null, null, null);
				}
			}
		});
		dao.asyncDoAPI();
	}

	/** A failed server query toasts and lets the user scan again. */
	abstract class ErrorListener extends BaseLoadListener {
		@Override
		public void onPrepare() {
		}

		@Override
		public void onError(com.jaldara.libs.base.datainterface.impl.support.Result result) {
			if (binder != null) {
				binder.toInstallActivity = false;
			}
			Utils.showErrToast(MainActivity.this);
		}
	}

	@Override
	public void onBackPressed() {
		if (isScanning()) {
			Toast.makeText(this, R.string.mzw_back_scanning, Toast.LENGTH_SHORT).show();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.activityPaused();
	}

	@Override
	protected void onDestroy() {
		unbindService(connection);
		super.onDestroy();
	}
}
