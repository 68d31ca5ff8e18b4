/*
 * The install and repair screen. It lists the rows to repair (InstallAdapter) from the scan result
 * and the flag the extras of Utils.jumpInstallActivity carry, binds GiService, which keeps the
 * Install engine across recreation (InstallActivityClosure replays its state), and follows package
 * adds and removes (InstallBroadcast). The button starts and cancels the engine through GiBinder
 * and follows the STATE events; the engine's titles, progress and end message update the rows.
 * After the system installer's last APK (request code 110) it offers a reboot when root is there.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class InstallActivity extends BaseActivity {

	GiService.GiBinder myBinder;
	@Inject
	SingleThreadExecutor executor;
	@Inject
	InstallCheck installCheck;
	InstallAdapter adapter;
	TextView button;
	boolean needJupmLoginActivity;

	private InstallActivityClosure connection;
	private InstallBroadcast receiver;
	/** A row to repair (the server matched a flag) rather than to install. */
	private boolean repair;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.get(this).inject(this);
		setContentView(R.layout.activity_install);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		installCheck.setJsonThenConvert2Result(getStringExtra("data"));
		String installFlag = getStringExtra("updateStr1");
		repair = !TextUtils.isEmpty(installFlag) || installCheck.google == InstallCheck.GOOGLE.NOGSERVICE;
		adapter = new InstallAdapter(this, R.layout.list_item, installFlag);
		((PinnedSectionListView) findViewById(android.R.id.list)).setAdapter(adapter);
		button = (TextView) findViewById(R.id.button);
		button.setText(repair ? R.string.mzw_btn_repair : R.string.mzw_btn_start);
		button.setOnClickListener(new InstallActivityClosure6(this));

		connection = new InstallActivityClosure(this);
		bindService(new Intent(this, GiService.class), connection, BIND_AUTO_CREATE);
		receiver = new InstallBroadcast(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	public void start(View v) {
		executor.setExecute(true);
		UpdateSection section = new UpdateSection(this);
		section.setKey(InstallAdapter.KEY_SECTION1);
		section.setIconid(R.drawable.mzw_icon_download);
		section.setColorid(R.color.blue);
		EventBus.getDefault().post(section);
		myBinder.startInstall(this, adapter, null);
	}

	public void cancel(View v) {
		executor.setExecute(false);
		myBinder.cancel(v);
	}

	void showRebootDialog() {
		runOnUiThread(new InstallActivityClosure2(this));
	}

	public void onEventMainThread(STATE state) {
		if (state == STATE.START) {
			button.setText(R.string.mzw_btn_stop);
			button.setOnClickListener(new InstallActivityClosure3(this));
		} else if (state == STATE.END) {
			button.setText(repair ? R.string.mzw_install_repair_end : R.string.mzw_install_end);
			button.setOnClickListener(null);
		} else {
			button.setText(repair ? R.string.mzw_btn_repair : R.string.mzw_btn_start);
			button.setOnClickListener(new InstallActivityClosure5(this));
		}
	}

	public void onEventMainThread(Install.UpdateItemTitle title) {
		adapter.updateItemTitle(title.getKey(), title.title);
	}

	public void onEventMainThread(Install.UpdateItemProgress p) {
		adapter.updateItemProgress(p.key, p.progress, p.speed, p.length, p.totalSize);
	}

	/** The engine's end message: the next stop is the Google login. */
	public void onEventMainThread(Install.Content content) {
		needJupmLoginActivity = true;
		Toast.makeText(this, content.text, Toast.LENGTH_LONG).show();
		button.setText(R.string.mzw_btn_login);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.jumpLoginActivity(InstallActivity.this);
				finish();
			}
		});
	}

	public void onEventMainThread(UpdateSection section) {
		adapter.updateItemSection(section.getKey(), section.getIconid(), getResources().getColor(section.getColorid()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 110: the system installer is done with the last APK
		if (requestCode == 110) {
			new Thread(new InstallActivityClosure7(this)).start();
		}
	}

	@Override
	public void onBackPressed() {
		if (myBinder != null && myBinder.isInstalling) {
			if (!myBinder.getInstall().stateList.contains(STATE.END)) {
				Toast.makeText(this, R.string.mzw_back_installing, Toast.LENGTH_SHORT).show();
				return;
			}
			myBinder.end();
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
		unregisterReceiver(receiver);
		unbindService(connection);
		super.onDestroy();
	}
}
