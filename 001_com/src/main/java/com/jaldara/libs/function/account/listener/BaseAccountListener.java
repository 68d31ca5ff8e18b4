/*
 * Gives account listeners empty defaults for the prepare, exception and cancel callbacks, so a
 * subclass only has to implement onComplete with its result Bundle.
 */
package com.jaldara.libs.function.account.listener;

import android.os.Bundle;

/** 业务处理Listener */
public abstract class BaseAccountListener implements IAccountListener {

	@Override
	public void onPrepare() {

	}

	/**
	 * 处理过程没有错误的回调
	 * 
	 * @param result
	 *            处理的结果
	 */
	@Override
	public abstract void onComplete(Bundle result);

	/**
	 * 处理出错的回调
	 */
	@Override
	public void onException(Bundle result) {

	}

	/**
	 * 取消操作回调
	 */
	@Override
	public void onCancel() {

	}
}
