package com.pelnelor.sdk.push.ext;

import com.pelnelor.sdk.push.ITableParam;
import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

/** The app's own tables in the SDK's provider, beside MainTableParam's: this app adds none. */
public class ExtTableParam implements ITableParam {

	@Override
	public void configParam(BaseProviderConfig providerConfig) {
	}
}
