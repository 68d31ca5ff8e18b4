/*
 * POST data access object for an update check. It reports device model, ROM and SDK level under
 * "params", and under "body" one entry per Google package. The constructor injects dexLoder
 * through App. initParams takes its own Context, used for the ROM fallback and passed to
 * Utils.convert2JsonObject, then hands the JSON to putParams under g_post_install.
 */
package com.jaldara.gsfinstaller.data.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.core.logger.Logger;

import javax.inject.Inject;

public class UpdateDao extends BasicPostDao {
    @Inject
    DexLoder dexLoder;

    public UpdateDao(Context context, String url, Class clazz) {
        super(url, clazz);
        // dexLoder is set here and read in initParams only when App.rom_load_exception is true.
        App.get(context).inject(this);
    }

    public void initParams(Context context) {
        JSONObject param = new JSONObject();
        param.put("phonemodel", Build.MODEL);

        // 预加载ROM信息失败时重新读取
        String romvesion = App.rom_load_exception ? dexLoder.getRom(context) : App.ROM;
        // A null or empty ROM becomes "", so the romversion key is always sent.
        if (TextUtils.isEmpty(romvesion)){
            param.put("romversion", "");
        }else {
            param.put("romversion", romvesion);
        }

        param.put("sysversion", android.os.Build.VERSION.SDK_INT);
        // Keys are the package names of GSF, GSF login and Play; each value is whatever
        // Utils.convert2JsonObject returns for that package.
        JSONObject body = new JSONObject();

        //GSF
        body.put("com.google.android.gsf", Utils.convert2JsonObject(context,
                "com.google.android.gsf"));
        // GSF login
        body.put("com.google.android.gsf.login", Utils.convert2JsonObject(context,
                "com.google.android.gsf.login"));
        // Play
        body.put("com.android.vending", Utils.convert2JsonObject(context,
                "com.android.vending"));

        JSONObject g_param = new JSONObject();
        g_param.put("params", param);
        // Unlike InstallDao, the payload carries both a params and a body object.
        g_param.put("body", body);
        String str = JSON.toJSONString(g_param);
        putParams("g_post_install", str);
        Logger.getLogger("post").d("##check_update:" + str);
    }
}
