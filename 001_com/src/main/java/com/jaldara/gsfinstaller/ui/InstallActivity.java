/*
 * The install and repair screen. It lists the rows to repair (InstallAdapter) from the scan result
 * and the flag the extras of Utils.jumpInstallActivity carry, binds GiService, which keeps the
 * Install engine across recreation (InstallServiceConnection replays its state), and follows package
 * adds and removes (InstallBroadcast). The button starts and cancels the engine through GiBinder
 * and follows the STATE events; the engine's titles, progress and end message update the rows.
 * After the system installer's last APK (request code 110) it offers a reboot when root is there.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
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
import com.jaldara.gsfinstaller.util.libsuperuser.Shell;
import com.umeng.analytics.MobclickAgent;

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

	private InstallServiceConnection connection;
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
		button.setOnClickListener(new StartClick(this));

		connection = new InstallServiceConnection(this);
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
		runOnUiThread(new RebootPrompt(this));
	}

	public void onEventMainThread(STATE state) {
		if (state == STATE.START) {
			button.setText(R.string.mzw_btn_stop);
			button.setOnClickListener(new StopClick(this));
		} else if (state == STATE.END) {
			button.setText(repair ? R.string.mzw_install_repair_end : R.string.mzw_install_end);
			button.setOnClickListener(null);
		} else {
			button.setText(repair ? R.string.mzw_btn_repair : R.string.mzw_btn_start);
			button.setOnClickListener(new RestartClick(this));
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
			new Thread(new RootRebootCheck(this)).start();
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

	static class InstallServiceConnection implements ServiceConnection {

		
		final InstallActivity installActivity;
		
		InstallServiceConnection(InstallActivity installActivity) {
			this.installActivity = installActivity;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			installActivity.myBinder = (GiService.GiBinder) service;
			if (!installActivity.myBinder.isInstalling) {
				installActivity.myBinder.installBinderInit();
				installActivity.executor.setExecute(false);
				EventBus.getDefault().post(STATE.CANCEL);
				return;
			}
			
			
			//post event to eventBus to update view.
			for(Install.Content content: installActivity.myBinder.getInstall().contents) {
				installActivity.needJupmLoginActivity = true;
				EventBus.getDefault().post(content);
				installActivity.myBinder.getInstall().stateList.clear();
			}
			
			for(STATE s: installActivity.myBinder.getInstall().stateList) {
				EventBus.getDefault().post(s);
			}
			
			for(Install.UpdateItemTitle title: installActivity.myBinder.getInstall().itemTitleMap.values()) {
				if (installActivity.myBinder.getInstall().contents.size() > 0 
						&& "change_hosts".equals(title.getKey())) continue;
				EventBus.getDefault().post(title);
			}
			
			for(Install.UpdateItemProgress progress: installActivity.myBinder.getInstall().itemProgressMap.values()) {
				EventBus.getDefault().post(progress);
			}
				
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			//donothing
		}
		

	}

	static class RebootPrompt implements Runnable {
		final InstallActivity installActivity;
		RebootPrompt( InstallActivity installActivity) { 
			this.installActivity = installActivity;
		}
		
		public void run() {
			//change button.
			if (installActivity.button != null) {
				installActivity.button.setText(installActivity.getString(R.string.mzw_btn_reboot));
				installActivity.button.setOnClickListener(new RebootButtonListener(this));
			}
			
			if(!App.isActivityVisible()){
				Toast.makeText(installActivity, R.string.mzw_reboot_message, Toast.LENGTH_LONG).show();
			} else {
				new RebootDialog().show(installActivity);
			}
		}
	}

	static class StopClick implements View.OnClickListener {
		
		final InstallActivity installActivity;

		StopClick(InstallActivity installActivity) {
			this.installActivity = installActivity;
		}

		public void onClick(View v) {
			installActivity.cancel(null);
		}
	}

	static class CancelClick implements View.OnClickListener {

		final InstallActivity installActivity;

		CancelClick(InstallActivity installActivity) {
			this.installActivity = installActivity;
		}

		public void onClick(View v) {
			installActivity.cancel(null);
		}
	}

	static class RestartClick implements View.OnClickListener {

		final InstallActivity installActivity;

		RestartClick(InstallActivity installActivity) {
			this.installActivity = installActivity;
		}

		public void onClick(View v) {
			installActivity.start(null);
		}
	}

	static class StartClick implements View.OnClickListener {

		final InstallActivity installActivity;

		StartClick(InstallActivity installActivity) {
			this.installActivity = installActivity;
		}

		public void onClick(View v) {
			installActivity.start(null);
		}
	}

	static class RootRebootCheck implements Runnable {

		final InstallActivity installActivity;

		RootRebootCheck(InstallActivity installActivity) {
			this.installActivity = installActivity;
		}

		public void run() {
			if(Shell.SU.available()){
				MobclickAgent.onEvent(installActivity,"20001",Build.MODEL);
				installActivity.showRebootDialog();
			}
		}
	}

	static class RebootClick implements View.OnClickListener {
		
		final InstallActivity installActivity;

		RebootClick(InstallActivity installActivity) {
			this.installActivity = installActivity;

		}

		public void onClick(View v) {
			Utils.reboot(null);
		}
	}
}
