package com.jaldara.gsfinstaller.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

	@Test
	public void theRebootFlagRoundTripsAndAnUnsetKeyGivesItsDefault() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(false, PrefUtils.getParam(context, "reboot", false));
		PrefUtils.setParam(context, "reboot", true);
		assertEquals(true, PrefUtils.getParam(context, "reboot", false));
		PrefUtils.setParam(context, "count", 3);
		assertEquals(3, PrefUtils.getParam(context, "count", 0));
	}
}
