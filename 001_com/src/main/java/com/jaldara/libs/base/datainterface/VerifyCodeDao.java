package com.jaldara.libs.base.datainterface;

import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.function.account.constants.Params;

import java.util.Map;

/**
 * Asks the account server to send a verification code (the caller gives act and number).
 */
public class VerifyCodeDao extends BasicPostDao<BaseResponseResult> {

	public VerifyCodeDao(BaseLoadListener listener, Map<String, Object> params) {
		super(Params.BASE_USER_URL, BaseResponseResult.class);
		putAllParams(params);
		registerListener(listener);
	}

	public void start() {
		asyncDoAPI();
	}
}
