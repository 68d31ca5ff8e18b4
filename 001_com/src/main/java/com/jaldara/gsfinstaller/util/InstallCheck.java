/*
 * Probes installed Google packages and the account, encodes the results as JSON, and converts them
 * into the google, gconnect and gaccount state read by isOK and repairCount. check feeds its JSON
 * through setJsonThenConvert2Result to setResult; callers may also apply stored JSON or booleans
 * directly.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldara.libs.core.logger.Logger;

public class InstallCheck {

    /**
     * Combines the service and store results: NOGSERVICE is store without services, NOPLAY is
     * services without store.
     */
    public enum GOOGLE {
        ALL, NOPLAY, NOGSERVICE, NONE
    }

    private String mJson = "";

    public GOOGLE google = GOOGLE.ALL;
    public boolean gconnect = true;
    public boolean gaccount = true;

    public String check(Context context) {

        final Boolean[] checks = new Boolean[5];
        checks[0] = Utils.checkAppInstalled(context, "com.google.android.gms");
        checks[1] = Utils.checkAppInstalled(context, "com.google.android.gsf");
        // The service check passes only when both gsf packages are installed.
        checks[1] = checks[1] & Utils.checkAppInstalled(context, "com.google.android.gsf.login");
        checks[2] = Utils.checkAppInstalled(context, "com.android.vending");
        // The connection check is fixed at true.
        checks[3] = true;
        checks[4] = Utils.checkAccount(context);

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("key_gservice", checks[1]);
        jsonObj.put("key_gplay", checks[2]);
        jsonObj.put("key_gconnect", checks[3]);
        jsonObj.put("key_gaccount", checks[4]);

        Logger
                .getLogger("##check")
                .d("服务、市场、连接、帐号:" + checks[1] + "、" + checks[2] + "、" + checks[3] + "、" + checks[4]);

        String json = JSON.toJSONString(jsonObj);

        setJsonThenConvert2Result(json);

        return json;
    }

    /** 是否OK */
    public boolean isOK() {
        return google == GOOGLE.ALL && gconnect && gaccount;
    }

    /** 修复个数 */
    public int repairCount() {
        // Counts one per failing area, 0 to 3; for example NOPLAY with gaccount false gives 2.
        int count = 0;

        if (google != GOOGLE.ALL) {
            ++count;
        }
        if (!gconnect) {
            ++count;
        }
        if (!gaccount) {
            ++count;
        }
        return count;
    }


    /** 解析json并设置结果，解析失败的项保持为true */
    public void setJsonThenConvert2Result(String json) {

        // Empty input, or the same JSON as last applied, returns without touching any state.
        if (!TextUtils.isEmpty(json) && !json.equals(mJson)) {

            mJson = json;

            boolean service = true;
            boolean mark = true;
            boolean connect = true;
            boolean account = true;

            if (!TextUtils.isEmpty(mJson)) {

                try {
                    JSONObject jsonObj = JSON.parseObject(mJson);
                    // A missing key yields null, whose unboxing throws; earlier keys keep their
                    // parsed values and later ones stay true.
                    service = jsonObj.getBoolean("key_gservice");
                    mark = jsonObj.getBoolean("key_gplay");
                    connect = jsonObj.getBoolean("key_gconnect");
                    account = jsonObj.getBoolean("key_gaccount");
                } catch (Throwable t) {

                }
            }

            setResult(service, mark, connect, account);
        }
    }

    public void setResult(Boolean service, Boolean mark, Boolean connect, Boolean account) {

        // Both values are needed to pick the enum; for example service false and mark true gives
        // NOGSERVICE. If either is null, the previous google value stays.
        if (service != null && mark != null) {

            if (service && mark) {
                google = GOOGLE.ALL;
            } else if (!service && mark) {
                google = GOOGLE.NOGSERVICE;
            } else if (service && !mark) {
                google = GOOGLE.NOPLAY;
            } else if (!service && !mark) {
                google = GOOGLE.NONE;
            }
        }

        // Null leaves the previous value in place.
        if (connect != null) {
            gconnect = connect;
        }

        if (account != null) {
            gaccount = account;
        }

        // 若帐号OK，连接必然为true；反之连接不一定
        if (gaccount) {
            gconnect = true;
        }
    }

}
