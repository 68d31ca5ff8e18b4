/*
 * Fills a BaseLogBean with facts about the running device, all read at call time: build fields,
 * CPU type, unique id, display metrics, a network label and a random event tag.
 */
package com.jaldara.libs.function.analytics.module;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jaldara.libs.core.utils.EnvUtils;
import com.jaldara.libs.core.utils.UniqueUtils;
import com.jaldara.libs.function.analytics.domain.BaseLogBean;

import java.util.UUID;

/**
 * 统计
 * 
 */
public class AnalyticsWrapper {

	protected void initBean(BaseLogBean bean, Context context) {
		bean.setBrand(Build.MANUFACTURER);
		bean.setModel(Build.MODEL);
		bean.setCpu(EnvUtils.getCpuType());
		try {
			// A failure to get the unique id is only printed, so deviceid keeps its previous value
			// and the remaining fields are still filled.
			bean.setDeviceid(UniqueUtils.getUniqueID(context));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		bean.setDensity(dm.densityDpi);
		// A new random UUID on each call gives every bean its own event tag.
		bean.setEventTag(UUID.randomUUID().toString());
		bean.setHeight(dm.heightPixels);
		bean.setSystemversion(Build.VERSION.SDK_INT);
		bean.setWidth(dm.widthPixels);
		bean.setFirmwire(Build.FINGERPRINT);
		boolean isWifi = EnvUtils.isWifiEnable(context);
		boolean isGprs = EnvUtils.isGPRSEnable(context);
		String network = "";
		// Wi-Fi wins when both are on, and with neither the label is "other", so network is never
		// left empty.
		if (isWifi) {
			network = "wifi";
		} else if (isGprs) {
			network = "gprs";
		} else {
			network = "other";
		}
		bean.setNetwork(network);
	}

}
