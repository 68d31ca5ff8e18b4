/*
 * POST data access object whose initParams always builds the same payload and stores it through
 * putParams under g_post_install.
 */
package com.jaldara.gsfinstaller.data.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.core.logger.Logger;

public class HostDao extends BasicPostDao {


    public HostDao(String url, Class clazz) {
        super(url, clazz);
    }

    public HostDao(String url) {
        super(url);
    }

    public void initParams() {
        JSONObject body = new JSONObject();
        // The timestamp is the string "0", not a number, so the JSON is
        // {"body":{"timestamp":"0"}}.
        body.put("timestamp", String.valueOf(0));

        JSONObject g_param = new JSONObject();
        g_param.put("body", body);
        String str = JSON.toJSONString(g_param);
        putParams("g_post_install", str);
        Logger.getLogger("post").d("##get_hosts:" + str);
    }
}
