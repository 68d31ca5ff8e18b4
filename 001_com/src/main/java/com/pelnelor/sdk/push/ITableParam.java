/*
 * Contract for adding tables to a provider configuration; MainTableParam implements it.
 */
package com.pelnelor.sdk.push;

import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

public interface ITableParam {
	public void configParam(BaseProviderConfig providerConfig) throws IllegalAccessException, InstantiationException;
}
