package com.jaldara.libs.function.account;

import android.app.Activity;
import android.content.Context;

import com.jaldara.libs.function.account.listener.IAccountListener;
import com.jaldara.libs.function.account.listener.info.AccountInfo;

/**
 * 一个平台的账号实现
 */
public interface IAccount {

	/** 取消正在进行的操作 */
	void cancel();

	void login(Activity activity, AccountInfo info, IAccountListener listener);

	void register(Activity activity, AccountInfo info, IAccountListener listener);

	void logout(Context context, IAccountListener listener);
}
