/*
 * POST data access object that describes the device and its Google components for an install
 * query. The constructor injects DexLoder and InstallCheck through the App object graph.
 * initParams reads both plus Build fields, wraps them under "params" and passes the JSON string to
 * putParams under g_post_install, so it depends on that injection having finished.
 */
package com.jaldara.gsfinstaller.data.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.core.logger.Logger;

import javax.inject.Inject;

public class InstallDao<T> extends BasicPostDao<T> {

    @Inject
    DexLoder dexLoder;
    @Inject
    InstallCheck installCheck;
    private Context mContext;

    public static final String PARAM_DONOT_INSTALL = "0";
    public static final String PARAM_NEED_INSTALL = "1";

    public InstallDao(Context context, String url, Class clazz) {
        super(url, clazz);
        this.mContext = context;

        // Injection must complete here. initParams dereferences installCheck every time and
        // dexLoder whenever App.rom_load_exception is set.
        App.get(context).inject(this);
    }

    public void initParams() {
        JSONObject param = new JSONObject();
        param.put("phonemodel", Build.MODEL);
        param.put("manufacturer", Build.MANUFACTURER);

        // 预加载ROM信息失败时重新读取
        String romvesion = App.rom_load_exception ? dexLoder.getRom(mContext) : App.ROM;
        // A null or empty ROM string is sent as "", so the romversion key is always present.
        if (TextUtils.isEmpty(romvesion)) {
            param.put("romversion", "");
        } else {
            param.put("romversion", romvesion);
        }

        param.put("sysversion", android.os.Build.VERSION.SDK_INT);
        // installCheck.google is a single value, so at most one of installgsf and installplay is
        // "1". For example, NOPLAY gives installgsf "0" and installplay "1".
        if (installCheck.google == InstallCheck.GOOGLE.NOGSERVICE) {
            param.put("installgsf", PARAM_NEED_INSTALL);
        } else {
            param.put("installgsf", PARAM_DONOT_INSTALL);
        }
        if (installCheck.google == InstallCheck.GOOGLE.NOPLAY) {
            param.put("installplay", PARAM_NEED_INSTALL);
        } else {
            param.put("installplay", PARAM_DONOT_INSTALL);
        }
        // timestamp is "0" when installCheck.gconnect is false and "-1" when it is true.
        if (!installCheck.gconnect) {
            param.put("timestamp", String.valueOf(0));
        } else {
            param.put("timestamp", String.valueOf(-1));
        }
        JSONObject g_param = new JSONObject();
        g_param.put("params", param);
        String str = JSON.toJSONString(g_param);
        putParams("g_post_install", str);
        Logger.getLogger("post").d("##get_install:" + str);
    }
}
