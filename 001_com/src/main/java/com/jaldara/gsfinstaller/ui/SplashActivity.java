/*
 * Shows a splash screen, then opens MainActivity. onCreate picks a background image from the
 * "splash" online config parameter, loads a cached PushBean from disk, starts a worker thread
 * running showSplash, and schedules JumpTask. showSplash either downloads the promo image or,
 * inside its time window and show limit, displays it and stores an incremented show count. Tapping
 * a shown promo calls jump, which opens the bean's link and cancels the pending JumpTask. onPause
 * cancels JumpTask and onResume re-posts it.
 */
package com.jaldara.gsfinstaller.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.PushBean;
import com.jaldara.gsfinstaller.data.model.Splash;
import com.jaldara.gsfinstaller.data.thread.ImageThread;
import com.jaldara.gsfinstaller.util.CommonUtil;
import com.jaldara.gsfinstaller.util.SerializationCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends Activity {

	/**
	 * Appended to CommonUtil.getBasePath; the directory holds both the serialized PushBean cache
	 * and the "splashImage" file.
	 */
	private static final String splashPath = "/android/data/com.jaldara.gsfinstaller/splash";
	private String splashDir;// 本地splash load路径
	/**
	 * Set on the worker thread by showSplash() and read by jump(); it stays false unless a promo
	 * image was actually shown.
	 */
	private boolean showSplash;// 是否显示闪屏 开关标志
	private PushBean bean;
	ImageView mImageView;

	/**
	 * Used only to post and remove JumpTask; handleMessage reads the message code but does not act
	 * on it.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int statu = msg.what;
		}
	};

	private JumpTask jumpTask;

	/**
	 * 计算最终图片缩放比例
	 * 
	 * @param width
	 *            Image width.
	 * @param height
	 *            Image height.
	 * @param reqWidth
	 *            Requested width.
	 * @param reqHeight
	 *            Requested height.
	 * @param width_height_flag
	 *            比较图片的宽高比例和目标宽高比例，为1时按照较大的比例压缩，否则按照较小的比例压缩
	 */
	public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight, int width_height_flag) {
		// Integer division, e.g. a 2160x1920 image into a 1080x1920 target with flag 1: 1.125 >
		// 0.5625, so 2160/1080 = 2; an image smaller than the target yields 0, which BitmapFactory
		// treats like 1.
		int inSampleSize = 1;
		if (width_height_flag == 1) {
			System.out.println();
			if ((float) width / height > (float) reqWidth / reqHeight) {
				inSampleSize = width / reqWidth;
			} else {
				inSampleSize = height / reqHeight;
			}
		} else {
			if ((float) width / height > (float) reqWidth / reqHeight) {
				inSampleSize = height / reqHeight;
			} else {
				inSampleSize = width / reqWidth;
			}
		}
		return inSampleSize;
	}

	@TargetApi(13)
	public static int[] getScreenStatus(Context context) {
		// Returns {width, height} of the default display in pixels; Display.getSize needs API 13,
		// hence the annotation.
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		mWindowManager.getDefaultDisplay().getSize(size);
		return new int[] { size.x, size.y };
	}

	@SuppressWarnings("deprecation")
	private void loadImage(PushBean bean, File splashImage) {
		String picorurl = bean.getMp_image();
		// The download runs on its own thread and nothing displays the result now, so the image
		// appears only on a later launch that finds the file.
		ImageThread loadImageThread = new ImageThread(picorurl, splashImage);
		Thread thread = new Thread(loadImageThread);
		thread.start();
	}

	@SuppressWarnings("deprecation")
	private void showImage(File splashImage) {

		// The listener is attached only here, so the image is tappable only when a promo was
		// displayed.
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jump();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// only read the image bounds, no bitmap is decoded
		BitmapFactory.decodeFile(splashImage.getAbsolutePath(), options);
		options.inJustDecodeBounds = false;// decode the full bitmap next time
		// This runs on the worker thread, so the view may not be laid out yet and report 0 width.
		int w = mImageView.getWidth();
		int h = mImageView.getHeight();
		if (w == 0) {
			w = getScreenStatus(getApplicationContext())[0];
			h = getScreenStatus(getApplicationContext())[1];
		}
		options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, w, h, 1);
		final Bitmap bitmap = BitmapFactory.decodeFile(splashImage.getAbsolutePath(), options);
		// Decoding stays on the worker thread; only setting the bitmap is posted, because views
		// must be touched on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mImageView.setImageBitmap(bitmap);
			}
		});

	}

	public void jump() {

		// mp_related 3 opens the in-app WebBrowser with url, title and web_from_push extras, and 4
		// opens ACTION_VIEW. Any other value does nothing and leaves JumpTask pending.
		if (showSplash) {
			int mp_related = bean.getMp_related();
			switch (mp_related) {
			case 3: //网页

				String mp_related_value = bean.getMp_related_value();
				String mp_related_title = bean.getMp_related_title();
				Intent intent = new Intent(SplashActivity.this, WebBrowser.class);
				intent.putExtra("url", mp_related_value);
				intent.putExtra("title", mp_related_title);
				intent.putExtra("web_from_push", true);
				startActivity(intent);
				// Prevents MainActivity from launching over the opened page. After the user
				// returns, onResume re-posts JumpTask.
				mHandler.removeCallbacks(jumpTask);
				break;
			case 4: // 外部浏览器网页
				Uri uri = Uri.parse(bean.getMp_related_value());
				Intent intentweb = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intentweb);
				mHandler.removeCallbacks(jumpTask);
				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		jumpTask = new JumpTask(this);
		splashDir = CommonUtil.getBasePath(this) + splashPath;// 本地splash load路径
		mImageView = (ImageView) findViewById(R.id.welcome_img);

		try {
			// Any exception in this block, such as a missing parameter or an unparseable date, is
			// swallowed, leaving the layout's own image.
			String str = MobclickAgent.getConfigParams(this, "splash");
			Splash splash = JSON.parseObject(str, Splash.class);
			String start = splash.getStart();
			String end = splash.getEnd();
			String iconpath = splash.getIconpath();
			// Each date means midnight in the default time zone, and both bounds are exclusive, so
			// the remote icon stops at the start of the end day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date startDate = sdf.parse(start);
			Date endDate = sdf.parse(end);

			long starttime = startDate.getTime();
			long endtime = endDate.getTime();
			long currenttime = System.currentTimeMillis();
			if (currenttime > starttime && currenttime < endtime) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
											.cacheInMemory(true).cacheOnDisk(true).build();
				ImageLoader.getInstance().displayImage(iconpath, mImageView, options);
			}else{
				mImageView.setImageResource(R.drawable.mzw_splash);
			}
		} catch (Throwable t) {
		}
		File file = new File(splashDir);
		SerializationCache<PushBean> cache = new SerializationCache<PushBean>(file);
		// Read on the UI thread before the worker starts, so showSplash sees it; it is null when
		// nothing was cached.
		bean = cache.get("splash");

		new Thread() {
			public void run() {
				showSplash();
			};
		}.start();
		// onResume follows onCreate and replaces this post with a 2000 ms one, so the first jump
		// effectively comes 2 s after resume.
		mHandler.postDelayed(jumpTask, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("==============onDestroy==============");
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.activityPaused();
		// Stops MainActivity from starting while this screen is covered, for example by the promo
		// page.
		mHandler.removeCallbacks(jumpTask);
		System.out.println("==============onPause==============");
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.activityResumed();
		if (mHandler != null && jumpTask != null) {
			mHandler.removeCallbacks(jumpTask);
			mHandler.postDelayed(jumpTask, 2000);
		}
		System.out.println("==============onResume==============");
	}

	public void showSplash() {
		// mp_show_times -1 means unlimited. For example, with 3 the image shows at counts 0, 1 and
		// 2, then the stored 3 ends it; the time window is inclusive, to the second.
		if (bean != null) {
			try {
				int mp_show_counts = bean.getMp_show_counts();
				int mp_show_times = bean.getMp_show_times();

				String mp_start_time = bean.getMp_start_time();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long start = sdf.parse(mp_start_time).getTime();
				String mp_end_time = bean.getMp_end_time();
				long end = sdf.parse(mp_end_time).getTime();
				long currentTime = System.currentTimeMillis();
				File rootFile = new File(splashDir);
				File splashImage = new File(rootFile, "splashImage");

				if (splashImage.exists()) {
					long length = splashImage.length();
					// A zero-length file counts as a failed download, so it is deleted and fetched
					// again instead of being decoded.
					if (length <= 0) {
						splashImage.delete();
						loadImage(bean, splashImage);
					} else {
						if (mp_show_times == -1 || mp_show_counts < mp_show_times) {
							if (currentTime >= start && currentTime <= end) {
								showSplash = true;
								showImage(splashImage);
								mp_show_counts = mp_show_counts + 1;
								bean.setMp_show_counts(mp_show_counts);
								SerializationCache<PushBean> cache = new SerializationCache<PushBean>(rootFile);
								// Written asynchronously under the same "splash" key onCreate
								// reads, so the next launch sees the new count.
								cache.asyncPut("splash", bean);
							}
						}

					}
				} else {
					loadImage(bean, splashImage);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Opens MainActivity and finishes the splash, so Back does not return to it.
	 */
	class JumpTask implements Runnable {
		final SplashActivity activity;

		JumpTask(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
