/*
 * Stand-in for the Weibo sign-in (the Weibo open SDK and its OAuth service cannot be had): a plain account
 * platform that lets the account code run. Every sign-in answers as if the user cancelled it.
 */
package com.jaldara.libs.function.account.impl;

import android.app.Activity;
import android.content.Context;

import com.jaldara.libs.function.account.IAccount;
import com.jaldara.libs.function.account.listener.IAccountListener;
import com.jaldara.libs.function.account.listener.info.AccountInfo;

public class SinaAccount implements IAccount {

	@Override
	public void cancel() {
	}

	@Override
	public void login(Activity activity, AccountInfo info, IAccountListener listener) {
		listener.onCancel();
	}

	@Override
	public void register(Activity activity, AccountInfo info, IAccountListener listener) {
		listener.onCancel();
	}

	@Override
	public void logout(Context context, IAccountListener listener) {
		listener.onCancel();
	}
}
