package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.jaldara.gsfinstaller.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String click(FloatingService tip, android.view.View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return tip.content.getText().toString();
	}

	@Test
	public void pagesNextAndBackThenCloses() {
		Intent intent = new Intent(app, FloatingService.class).putExtra("title", "Tips").putExtra("data", "[\"one\",\"two\",\"three\"]");
		FloatingService tip = Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(tip.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windows.getViews().contains(tip.promptView));
		assertEquals("Tips", tip.title.getText().toString());
		assertEquals("one", tip.content.getText().toString());
		assertFalse(tip.backBtn.isEnabled());

		assertEquals("two", click(tip, tip.nextBtn));
		assertEquals("three", click(tip, tip.nextBtn));
		assertFalse(tip.nextBtn.isEnabled());
		assertEquals("two", click(tip, tip.backBtn));
		assertTrue(tip.nextBtn.isEnabled());

		tip.promptView.findViewById(com.gsfinstaller.oneplus.R.id.mzw_close).performClick();
		assertFalse(windows.getViews().contains(tip.promptView));
		assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
