/*
 * Contract for setting up app-side and SDK-side tables through an InstanceFactory.
 */
package com.pelnelor.sdk.push;

import com.pelnelor.sdk.push.db.instance.InstanceFactory;

public interface IDbParam {
	public void configAppTable(InstanceFactory factory) throws IllegalAccessException, InstantiationException;

	public void configSdkTable(InstanceFactory factory);
}
