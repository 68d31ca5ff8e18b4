package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.data.model.PushBean;
import com.jaldara.gsfinstaller.util.CommonUtil;
import com.jaldara.gsfinstaller.util.SerializationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppRun {

	@Test
	public void opensMainActivityOnceAfterTheDelay() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// back from the main screen leaves the app instead of coming back here
		assertTrue(splash.isFinishing());
	}

	@Test
	public void waitsWhilePausedAndOpensMainActivityOnResume() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsThePushedSplashWithinItsDatesOnly() throws Exception {
		File dir = new File(CommonUtil.getBasePath(RuntimeEnvironment.getApplication())
				+ "/android/data/com.jaldara.gsfinstaller/splash");
		dir.mkdirs();
		ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "splashImage"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long day = 24 * 3600 * 1000L;

		PushBean expired = pushBean(format.format(new Date(System.currentTimeMillis() - 2 * day)),
				format.format(new Date(System.currentTimeMillis() - day)));
		new SerializationCache<PushBean>(dir).put("splash", expired);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Thread.sleep(500);
		splash.findViewById(R.id.welcome_img).performClick();
		assertNull(shadowOf(splash).getNextStartedActivity());

		PushBean current = pushBean(format.format(new Date(System.currentTimeMillis() - day)),
				format.format(new Date(System.currentTimeMillis() + day)));
		new SerializationCache<PushBean>(dir).put("splash", current);
		SplashActivity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
		SerializationCache<PushBean> cache = new SerializationCache<PushBean>(dir);
		assertTrue(AppRun.idleUntil(() -> cache.get("splash") != null && cache.get("splash").getMp_show_counts() == 1, 5000));
		shown.findViewById(R.id.welcome_img).performClick();
		Intent browser = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example/pushed", browser.getDataString());
	}

	private static PushBean pushBean(String start, String end) {
		PushBean bean = new PushBean();
		bean.setMp_start_time(start);
		bean.setMp_end_time(end);
		bean.setMp_show_times(-1);
		bean.setMp_related(4);
		bean.setMp_related_value("http://www.example/pushed");
		bean.setMp_image("http://download.example/splash.png");
		return bean;
	}
}
