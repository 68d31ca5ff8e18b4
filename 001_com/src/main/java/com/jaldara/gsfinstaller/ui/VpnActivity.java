/*
 * The VPN app list: its one entry is the VPN router app of Urls.FANQIANGLUYOUQI_APK, which the
 * row's button opens when it is installed and downloads otherwise.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.util.Urls;
import com.jaldara.gsfinstaller.util.Utils;

public class VpnActivity extends Activity {

	/** The VPN app's name as the download names its file; the real package name is not known. */
	static final String PKG = "fanqiangluyouqi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vpn);
		((ListView) findViewById(R.id.mzw_Vpn_list)).setAdapter(new ArrayAdapter<String>(this, R.layout.list_vpn_item,
				R.id.mzw_vpn_name, new String[] { Urls.FANQIANGLUYOUQI_APK }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				final String url = getItem(position);
				final String name = getString(R.string.mzw_label_vpn);
				((TextView) row.findViewById(R.id.mzw_vpn_name)).setText(name);
				((TextView) row.findViewById(R.id.mzw_vpn_details)).setText(url);
				final boolean installed = Utils.checkAppInstalled(VpnActivity.this, PKG);
				TextView button = (TextView) row.findViewById(R.id.mzw_vpn_download);
				button.setText(installed ? R.string.mzw_btn_open : R.string.mzw_btn_install);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (installed)
							Utils.openApp(VpnActivity.this, PKG);
						else
							Utils.downloadByUri(VpnActivity.this, Uri.parse(url), name, PKG);
					}
				});
				return row;
			}
		});
	}
}
