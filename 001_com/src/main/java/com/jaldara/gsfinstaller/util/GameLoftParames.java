/*
 * Keeps one shared set of url, name and flag parsed from JSON by init and read back through
 * getters; inited reports whether the last parse completed.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GameLoftParames {

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static GameLoftParames INSTANCE = null;

    private Context mContext;
    public boolean inited;

    private String url;
    private String name;
    private boolean flag;

    private GameLoftParames() {

    }

    protected GameLoftParames(Context context) {
        mContext = context;
    }

    /**
     * Later calls ignore their context argument.
     */
    public static GameLoftParames getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (GameLoftParames.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GameLoftParames(context);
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

    /**
     * Null or empty input leaves every field unchanged, inited included.
     */
    public void init(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = JSON.parseObject(json);
                url = jsonObj.getString("url");
                name = jsonObj.getString("name");
                // A missing flag gives null, whose unboxing throws; url and name keep their new
                // values.
                flag = jsonObj.getBoolean("flag");
                inited = true;
            } catch (Throwable t) {
                inited = false;
            }
        }
    }
}
