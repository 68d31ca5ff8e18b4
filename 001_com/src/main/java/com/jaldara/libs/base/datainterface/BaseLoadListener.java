package com.jaldara.libs.base.datainterface;

import com.jaldara.libs.base.datainterface.impl.support.Result;

/**
 * Callbacks of a {@link IDao} load, on the main thread: onPrepare, then onComplete or onError.
 */
public abstract class BaseLoadListener {

	public abstract void onPrepare();

	public abstract void onComplete(IDao.ResultType result);

	public abstract void onError(Result result);
}
