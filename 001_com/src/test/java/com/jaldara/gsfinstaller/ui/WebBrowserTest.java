package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/** The in-app browser the pushed splash opens (mp_related 3): its page, title and bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest extends AppRun {

	private static final String PAGE = "http://www.example/pushed";

	/** The browser as the pushed splash's click opens it. */
	private static WebBrowser openFromSplash() throws Exception {
		File dir = new File(CommonUtil.getBasePath(RuntimeEnvironment.getApplication()) + "/android/data/com.jaldara.gsfinstaller/splash");
		dir.mkdirs();
		ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "splashImage"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PushBean bean = new PushBean();
		bean.setMp_start_time(format.format(new Date(System.currentTimeMillis() - 3600000)));
		bean.setMp_end_time(format.format(new Date(System.currentTimeMillis() + 3600000)));
		bean.setMp_show_times(-1);
		bean.setMp_related(3);
		bean.setMp_related_value(PAGE);
		bean.setMp_related_title("Pushed");
		SerializationCache<PushBean> cache = new SerializationCache<PushBean>(dir);
		cache.put("splash", bean);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AppRun.idleUntil(() -> cache.get("splash").getMp_show_counts() == 1, 5000));
		splash.findViewById(R.id.welcome_img).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
	}

	@Test
	public void showsThePushedPageAndNavigates() throws Exception {
		WebBrowser browser = openFromSplash();
		ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.mzw_web_browser_web_view));
		assertEquals(PAGE, web.getLastLoadedUrl());
		assertEquals("Pushed", ((TextView) browser.findViewById(R.id.mzw_category_title)).getText().toString());
		web.getWebChromeClient().onProgressChanged(browser.webView, 40);
		assertEquals(View.VISIBLE, browser.findViewById(R.id.mzw_web_browser_progress).getVisibility());
		web.getWebChromeClient().onProgressChanged(browser.webView, 100);
		assertEquals(View.GONE, browser.findViewById(R.id.mzw_web_browser_progress).getVisibility());

		browser.findViewById(R.id.mzw_web_browser_lost).performClick();
		assertEquals(0, web.getGoBackInvocations());
		web.pushEntryToHistory(PAGE);
		web.pushEntryToHistory("http://www.example/next");
		browser.findViewById(R.id.mzw_web_browser_lost).performClick();
		assertEquals(1, web.getGoBackInvocations());
		browser.findViewById(R.id.mzw_web_browser_next).performClick();
		assertEquals(1, web.getGoForwardInvocations());
		browser.webView.loadUrl("http://www.example/other");
		browser.findViewById(R.id.mzw_web_browser_home).performClick();
		assertEquals(PAGE, web.getLastLoadedUrl());
		browser.findViewById(R.id.mzw_web_browser_refresh).performClick();
		assertEquals(1, web.getReloadInvocations());
		browser.findViewById(R.id.backLayout).performClick();
		assertTrue(browser.isFinishing());
	}
}
