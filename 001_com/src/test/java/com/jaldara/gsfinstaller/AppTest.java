package com.jaldara.gsfinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldara.gsfinstaller.ui.MainActivity;
import com.jaldara.gsfinstaller.ui.SplashActivity;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnelor.sdk.push.SdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppRun {

	@Test
	public void onCreateBuildsTheGraphAndStartsPushAndAnalytics() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		assertSame(app, App.instance);
		assertTrue(DexLoder.inited);
		assertFalse(App.rom_load_exception);
		assertTrue(ImageLoader.getInstance().isInited());

		String player = App.getDeviceId(app);
		assertTrue(AppRun.idleUntil(() -> standIns.sdk.bindings.containsValue(player), 30000));
		// the push SDK's start: SdkService asked to start work (PushSdkTest runs it against the push server)
		Intent start;
		do
			start = shadowOf(app).getNextStartedService();
		while (start != null && !SdkService.class.getName().equals(start.getComponent().getClassName()));
		assertEquals(11, start.getIntExtra("_action", 0));
	}

	@Test
	public void tracksEveryActivityButTheScanScreen() {
		AppRun.provideGiService(RuntimeEnvironment.getApplication());
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(App.activities.contains(splash.get()));
		assertFalse(App.activities.contains(main));

		splash.pause().stop().destroy();
		assertFalse(App.activities.contains(splash.get()));
	}
}
