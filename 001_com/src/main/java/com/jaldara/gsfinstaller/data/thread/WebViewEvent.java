/*
 * Opens WebViewActivity on the URL carried by the WebView model, as a queued task. After the
 * cancellation check through the injected executor, it fires the start and status callbacks,
 * launches the activity with the URL under the "url" extra, and then fires the end callback.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;
import android.content.Intent;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.WebView;
import com.jaldara.gsfinstaller.ui.WebViewActivity;

import javax.inject.Inject;

public class WebViewEvent extends BaseEvent<WebView> {
	@Inject SingleThreadExecutor executor;
	private Context mContext;

	public WebViewEvent(WebView dto, Context mContext) {
		super(dto);
		this.mContext = mContext;
		App.get(mContext).inject(this);
	}


	@Override
	public void run() {
		if (isTaskCanceled(executor)) {
			return;
		}
		startCallback(result);
		statusCallback(result);
		String mUrl = dto.getUrl();
		Intent mIntent = new Intent(mContext, WebViewActivity.class);
		mIntent.putExtra("url", mUrl);
		mContext.startActivity(mIntent);
		endCallback(result);
	}

	@Override
	EventStatus getEventType() {
		return EventStatus.WEBVIEW;
	}

}
