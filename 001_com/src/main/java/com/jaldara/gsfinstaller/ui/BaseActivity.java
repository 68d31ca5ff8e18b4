/*
 * Base for the app's activities. onCreate creates a ViewFinder and registers the activity on the
 * default EventBus, onDestroy unregisters it, and onResume locks the orientation to landscape on
 * tablets and to portrait otherwise. The options menu routes the home, feedback, uninstall,
 * update, rating and about items to private helpers, most of which also log an analytics event.
 * Small helpers read extras from the launching intent.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.ZZActivity;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.gsfinstaller.util.wishlist.ViewFinder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public abstract class BaseActivity extends ZZActivity {
	protected ViewFinder finder;

	private void checkUpdate() {
		MobclickAgent.onEvent(this, "10010");
		UmengUpdateAgent.setDefault();
		// The listener is set before forceUpdate so that the check's result reaches it; status
		// values other than 0 to 3 fall through the switch and do nothing.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(BaseActivity.this,
							updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(BaseActivity.this, "没有更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(BaseActivity.this, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(BaseActivity.this, "超时",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});

		UmengUpdateAgent.forceUpdate(BaseActivity.this);
	}

	private void jumpAboutActivity() {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, AboutActivity.class);
		startActivity(intent);
		MobclickAgent.onEvent(this, "10007");
	}

	private void jumpFeedbackActivity() {
		final FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
		MobclickAgent.onEvent(this, "10009");
	}

	private void jumpUninstallActivity() {
		Utils.jumpUninstallActivity(BaseActivity.this);
		MobclickAgent.onEvent(this, "10008");
	}

	protected int getIntExtra(String key) {
		// A missing key yields -1, so callers cannot tell a stored -1 apart from an absent extra.
		return getIntent().getIntExtra(key, -1);
	}

	@SuppressWarnings("unchecked")
	protected <V extends Serializable> V getSerializableExtra(String key) {
		// The cast is unchecked: a value of the wrong type passes here and fails with
		// ClassCastException where the caller assigns it.
		return (V) getIntent().getSerializableExtra(key);
	}

	protected String[] getStringArrayExtra(String key) {
		return getIntent().getStringArrayExtra(key);
	}

	protected String getStringExtra(String key) {
		return getIntent().getStringExtra(key);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finder = new ViewFinder(this);
		EventBus.getDefault().register(this); // 在Activity加入注册代码
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the register call in onCreate, so the bus stops holding
		// and calling the finished activity.
		EventBus.getDefault().unregister(this); // 在Activity加入注销代码
	}

	/**
	 * EventBus finds subscriber methods by this name. Because it takes Object, this empty handler
	 * receives every event posted to the default bus on the main thread, and subclasses can
	 * override it.
	 */
	public void onEventMainThread(Object obj) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// true marks the item as handled; ids not listed here are passed to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_feeedback:
			jumpFeedbackActivity();
			break;
		case R.id.action_uninstall:
			jumpUninstallActivity();
			break;
		case R.id.action_update:
			checkUpdate();
			break;
		case R.id.action_score:
			(new MarketScoreDialog()).show(this);
			break;
		case R.id.action_about:
			jumpAboutActivity();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		if (Utils.isTablet(this)) {
			// The check avoids redundant requests, since an orientation change can make the system
			// recreate the activity.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		super.onResume();
	}
}
