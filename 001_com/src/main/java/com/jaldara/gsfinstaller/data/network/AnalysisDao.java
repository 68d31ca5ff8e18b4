/*
 * POST data access object whose initParams packs three booleans as "1"/"0" strings inside a
 * "params" object. It serializes that with fastjson and hands the string to putParams under the
 * key g_post_install.
 */
package com.jaldara.gsfinstaller.data.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.core.logger.Logger;

public class AnalysisDao extends BasicPostDao {


	public AnalysisDao(String url, Class clazz) {
		super(url, clazz);
	}

	public AnalysisDao(String url) {
		super(url);
	}


	/**
	 * Example: (true, false, true) gives success_intsall "1", no_add_gmail "0" and normal_quit
	 * "1".
	 */
	public void initParams(final boolean success_intsall,final boolean no_add_gmail,final boolean normal_quit) {
		JSONObject param = new JSONObject();
		param.put("success_intsall",success_intsall?"1":"0");
		param.put("no_add_gmail",no_add_gmail?"1":"0");
		param.put("normal_quit",normal_quit?"1":"0");

		JSONObject g_param = new JSONObject();
		g_param.put("params", param);
		String str = JSON.toJSONString(g_param);
		putParams("g_post_install", str);
		Logger.getLogger("post").d("##get_hosts:" + str);
	}
}
