package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.util.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** The VPN list LoginActivity's VPN button opens: its app is downloaded, or opened once installed. */
@RunWith(RobolectricTestRunner.class)
public class VpnActivityTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	private VpnActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mzw_btn_vpn).performClick();
		return Robolectric.buildActivity(VpnActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static TextView button(VpnActivity vpn) {
		ListView list = (ListView) vpn.findViewById(R.id.mzw_Vpn_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(Urls.FANQIANGLUYOUQI_APK, ((TextView) row.findViewById(R.id.mzw_vpn_details)).getText().toString());
		return (TextView) row.findViewById(R.id.mzw_vpn_download);
	}

	@Test
	public void downloadsTheVpnAppOrOpensItOnceInstalled() {
		TextView download = button(open());
		assertEquals(app.getString(R.string.mzw_btn_install), download.getText().toString());
		download.performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals(Urls.FANQIANGLUYOUQI_APK, shadowOf(downloads.getRequest(0)).getUri().toString());

		ComponentName main = new ComponentName(VpnActivity.PKG, VpnActivity.PKG + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher());
		VpnActivity vpn = open();
		TextView openButton = button(vpn);
		assertEquals(app.getString(R.string.mzw_btn_open), openButton.getText().toString());
		openButton.performClick();
		assertEquals(main, shadowOf(vpn).getNextStartedActivity().getComponent());
	}

	private static IntentFilter launcher() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return filter;
	}
}
