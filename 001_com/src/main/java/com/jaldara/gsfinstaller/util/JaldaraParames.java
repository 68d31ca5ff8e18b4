/*
 * The online parameters (url, name, flag) of the Jaldara market promotion row, as GameLoftParames
 * holds those of the Gameloft row.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JaldaraParames {

    private volatile static JaldaraParames INSTANCE = null;

    private Context mContext;
    public boolean inited;

    private String url;
    private String name;
    private boolean flag;

    private JaldaraParames() {

    }

    private JaldaraParames(Context context) {
        mContext = context;
    }

    public static JaldaraParames getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (JaldaraParames.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JaldaraParames(context);
                }
            }
        }
        return INSTANCE;
    }


    public boolean getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void init(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = JSON.parseObject(json);
                url = jsonObj.getString("url");
                name = jsonObj.getString("name");
                flag = jsonObj.getBoolean("flag");
                inited = true;
            } catch (Throwable t) {
                inited = false;
            }
        }
    }
}
