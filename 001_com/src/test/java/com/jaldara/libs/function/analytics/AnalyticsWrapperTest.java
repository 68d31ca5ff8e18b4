package com.jaldara.libs.function.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;

import com.jaldara.libs.function.analytics.domain.BaseLogBean;
import com.jaldara.libs.function.analytics.module.AnalyticsWrapper;
import com.jaldara.libs.function.analytics.parser.impl.CsvLogParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsWrapperTest {

	@Test
	public void initBeanFillsTheDeviceFactsThatTheCsvLineCarries() {
		final Context context = RuntimeEnvironment.getApplication();
		final BaseLogBean bean = new BaseLogBean(AnalyticsType.ROOT_DEVICE);
		new AnalyticsWrapper() {
			{
				initBean(bean, context);
			}
		};
		bean.setTime(1234L);

		String line = new CsvLogParser().parse(bean);
		String[] columns = line.substring(0, line.length() - 1).split("\u0001", -1);
		// LogBean's columns (number, time, event tag), then BaseLogBean's 11
		assertEquals(14, columns.length);
		assertEquals(AnalyticsType.ROOT_DEVICE, columns[0]);
		assertEquals("1234", columns[1]);
		assertEquals(36, columns[2].length());
		assertEquals(Build.MANUFACTURER, columns[3]);
		assertEquals(Build.MODEL, columns[4]);
		assertEquals(String.valueOf(context.getResources().getDisplayMetrics().densityDpi), columns[6]);
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), columns[10]);
		assertFalse(columns[12].isEmpty());
		assertEquals("", columns[13]);
	}
}
