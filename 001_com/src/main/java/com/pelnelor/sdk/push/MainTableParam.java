/*
 * Registers four provider classes as tables on a provider configuration, in a fixed order.
 * PushProvider calls this before it adds the extension tables, so these tables always come first
 * in the database configuration.
 */
package com.pelnelor.sdk.push;

import com.pelnelor.sdk.push.provider.AppInfoProvider;
import com.pelnelor.sdk.push.provider.HistoryProvider;
import com.pelnelor.sdk.push.provider.SdkInfoProvider;
import com.pelnelor.sdk.push.provider.UsrIndexInfoProvider;
import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

public class MainTableParam implements ITableParam{

	@Override
	public void configParam(BaseProviderConfig providerConfig) throws IllegalAccessException, InstantiationException {
		//App信息表
		providerConfig.addNewTable(AppInfoProvider.class);
		//Sdk信息表
		providerConfig.addNewTable(SdkInfoProvider.class);
		//历史记录表
		providerConfig.addNewTable(HistoryProvider.class);
		//索引表
		providerConfig.addNewTable(UsrIndexInfoProvider.class);
	}

}
