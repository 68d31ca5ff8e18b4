/*
 * Handles a click by logging analytics event "10006" and downloading an APK through
 * Utils.downloadByUri. The URL comes from GameLoftParames, or a fixed fallback URL when that is
 * empty, and the context comes from the adapter passed in.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jaldara.gsfinstaller.util.GameLoftParames;
import com.jaldara.gsfinstaller.util.Utils;
import com.umeng.analytics.MobclickAgent;

class InstallAdapterGameloftClick implements View.OnClickListener {

	final InstallAdapter adapter;

	InstallAdapterGameloftClick(InstallAdapter installAdapter) {
		adapter = installAdapter;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.mContext, "10006");
		String url = GameLoftParames.getInstance(adapter.mContext).getUrl();
		Uri uri = !TextUtils.isEmpty(url) ? Uri.parse(url) : Uri
				.parse("http://downloads.example/apps/com.gameloft.market.apk");
		// The cast requires adapter.mContext to be an Activity; any other Context throws
		// ClassCastException here.
		Utils.downloadByUri((Activity) adapter.mContext, uri,
				GameLoftParames.getInstance(adapter.mContext).getName(),
				"gameloft");
	}
}
