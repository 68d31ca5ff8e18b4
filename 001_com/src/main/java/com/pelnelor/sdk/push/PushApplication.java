/*
 * Application subclass that adds nothing to the platform's default onCreate.
 */
package com.pelnelor.sdk.push;

import android.app.Application;

public class PushApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
