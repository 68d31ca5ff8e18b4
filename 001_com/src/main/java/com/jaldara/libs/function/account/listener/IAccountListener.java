package com.jaldara.libs.function.account.listener;

import android.os.Bundle;

/**
 * 账号操作的回调
 */
public interface IAccountListener {

	void onPrepare();

	void onComplete(Bundle result);

	void onException(Bundle result);

	void onCancel();
}
