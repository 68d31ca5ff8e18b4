/*
 * Shows a draggable overlay window with a title, a close button and text entries that the user
 * pages through one at a time. Each start command's intent extras go to dataRefresh, which posts
 * them to the handler. The handler sets the title, parses the "data" JSON array and shows an
 * entry, while refresh adds the window on the first call and only relayouts it afterwards.
 * Dragging goes through refreshView into refresh, the next and back buttons move position through
 * array, and close removes the window and stops the service.
 */
package com.jaldara.gsfinstaller.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.util.Utils;

public class FloatingService extends Service {

	/** 通过JSON接收描述数据 */
	JSONArray array;

	/** 窗口是否在显示状态 */
	public boolean isDisplay = false;

	/** 视图 */
	public View promptView;

	/** 窗口管理服务 */
	private WindowManager windowManager;

	/** 窗口 布局参数 */
	WindowManager.LayoutParams layoutParams;

	/** 状态栏高度 */
	private int statusBarHeight;

	/** 关闭按钮 */
	private ImageView closeBut;

	/** 当前描述数据位置 */
	int position;

	/** 下一类 */
	TextView nextBtn;

	/** 上一类 */
	TextView backBtn;

	/** 描述 */
	TextView content;

	/** 标题 */
	TextView title;

	/** 接收信息信号 */
	int CHANGE_UI = 0x01;

	/**
	 * 绑定事件
	 */
	private void bindClick() {
		// Worked case: with 3 entries and position 1, a click makes position 2, which equals size
		// - 1, so next is disabled and the last entry is shown.
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position++;
				backBtn.setEnabled(true);
				if (array.size() == 1) {
					backBtn.setEnabled(false);
					nextBtn.setEnabled(false);
				}
				if (array.size() - 1 == position) {
					nextBtn.setEnabled(false);
				}
				Bundle data = new Bundle();
				data.putString("content", (String) array.get(position));
				dataRefresh(data);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Worked case: with 3 entries and position 2, a click makes position 1, which is
				// not 0 and is below the size, so back stays enabled and next is enabled again.
				position--;
				if (position == 0) {
					backBtn.setEnabled(false);
				}
				if (position < array.size()) {
					nextBtn.setEnabled(true);
				}
				if (array.size() == 1 || array.size() - 1 == position) {
					nextBtn.setEnabled(false);
				}
				Bundle data = new Bundle();
				data.putString("content", (String) array.get(position));
				dataRefresh(data);

			}

		});
		closeBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				removeView();
			}
		});
	}

	/** 拖动事件 */
	private class myOnTouch extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
		/** 记录拖动点坐标 */
		float temp[] = { 0f, 0f };

		/** 拖动条位置 */
		private float lastPosition = 0f;

		private GestureDetector detector = new GestureDetector(this);

		public myOnTouch() {
			detector.setIsLongpressEnabled(true);
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Gravity is switched to top-left on every touch so x and y count from the screen's
			// top-left corner, not from the right edge that onCreate's gravity uses.
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			switch (e.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// The DOWN point is the finger's offset inside the window, so subtracting it on
				// MOVE keeps the grabbed spot under the finger.
				temp[0] = e.getX();
				temp[1] = e.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The window moves only when horizontal travel from the DOWN point exceeds 0.2 px,
				// and it then follows both axes.
				if (Math.abs(e.getX() - temp[0]) > 0.2) {
					refreshView((int) (e.getRawX() - temp[0]), (int) (e.getRawY() - temp[1]));
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return detector.onTouchEvent(e);
		}

	}

	/**
	 * 刷新视图
	 */
	private void refresh() {
		// The first call adds the window and later calls only update its layout, since isDisplay
		// records whether it is attached.
		if (isDisplay) {
			windowManager.updateViewLayout(promptView, layoutParams);
		} else {
			if (Utils.isTablet(getApplicationContext())) {
				// Worked case: a 1080 px wide phone gives x = 180, and a 1600 px tablet gives x =
				// 160.
				layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 10;
			} else {
				layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 6;
			}
			windowManager.addView(promptView, layoutParams);
			if (array == null) {
				nextBtn.setEnabled(false);
			}
			if (position == 0) {
				backBtn.setEnabled(false);
			}
			isDisplay = true;
		}
	}

	/**
	 * 更新描述信息
	 */
	public void dataRefresh(Bundle data) {
		Message msg = new Message();
		msg.what = CHANGE_UI;
		msg.obj = data;
		// The update is posted rather than applied here, so in onStartCommand the window is added
		// by refresh before the queued text update runs.
		handler.sendMessage(msg);
	}

	/** 更新 视图 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message mess) {
			super.handleMessage(mess);
			if (mess.what == CHANGE_UI) {
				Bundle data = (Bundle) mess.obj;
				if (data.getString("title") != null) {
					title.setText(data.getString("title"));
				}
				// Worked case: a "data" value holding two strings gives size 2, which enables next
				// and makes both buttons visible, while one string only disables next.
				if (!TextUtils.isEmpty(data.getString("data"))) {
					String temp = data.getString("data");
					array = JSON.parseArray(temp);
					if (array.size() == 1) {
						nextBtn.setEnabled(false);
					} else if (array.size() > 1) {
						nextBtn.setEnabled(true);
						nextBtn.setVisibility(View.VISIBLE);
						backBtn.setVisibility(View.VISIBLE);
					}

				}
				if (data.getString("content") != null) {
					content.setText(data.getString("content"));
				} else {
					// With no "content" key, the first array entry is shown.
					content.setText((String) array.get(0));
				}
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Bundle data = intent.getExtras();
		if (data != null) {
			dataRefresh(data);
			refresh();
		} else {
			refresh();
		}
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so the overlay comes back with its data.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 刷新视图位置
	 */
	@SuppressLint("NewApi")
	public void refreshView(int x, int y) {
		// Zero means the status bar height has not been measured yet, so it is read once from the
		// top of the visible frame, or again on each call while that top is 0.
		if (statusBarHeight == 0) {
			View rootView = promptView.getRootView();
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			statusBarHeight = r.top;
		}
		layoutParams.x = x;
		layoutParams.y = y - statusBarHeight;
		refresh();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		promptView = LayoutInflater.from(this).inflate(R.layout.floating_prompt, null);
		content = (TextView) promptView.findViewById(R.id.mzw_content);
		title = (TextView) promptView.findViewById(R.id.mzw_title);
		closeBut = (ImageView) promptView.findViewById(R.id.mzw_close);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		if (Utils.isTablet(getApplicationContext())) {
			// Worked case: a 1080 px phone gives a 720 px wide window, and a 1600 px tablet gives
			// a 640 px one.
			layoutParams.width = (int) (windowManager.getDefaultDisplay().getWidth() / 2.5);
		} else {
			layoutParams.width = (int) (windowManager.getDefaultDisplay().getWidth() / 1.5);
		}
		promptView.setOnTouchListener(new myOnTouch());
		nextBtn = (TextView) promptView.findViewById(R.id.mzw_nextBtn);
		backBtn = (TextView) promptView.findViewById(R.id.mzw_backBtn);
		bindClick();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 移除视图
	 */
	public void removeView() {
		// The isDisplay check lets removeView run twice, from close and then from onDestroy,
		// without removing the view again.
		if (isDisplay) {
			windowManager.removeView(promptView);
			isDisplay = false;
		}
		// Stopping the service leads to onDestroy, which calls removeView again and then skips
		// removal.
		stopService(new Intent(getApplicationContext(), FloatingService.class));
		Install.isDisplay = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeView();
	}
}
