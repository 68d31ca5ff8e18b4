/*
 * BasicPostDao subclass that only forwards its URL and optional class to the parent constructors
 * and adds no parameters.
 */
package com.jaldara.gsfinstaller.data.network;

import android.content.Context;

import com.jaldara.libs.base.datainterface.impl.BasicPostDao;

public class OneplusDao<T> extends BasicPostDao {


    private Context mContext;


    public OneplusDao(String url, Class clazz) {
        super(url, clazz);

    }

    public OneplusDao(String url) {
        super(url);
    }
}
