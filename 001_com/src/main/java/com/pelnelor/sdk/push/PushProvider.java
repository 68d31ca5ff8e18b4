/*
 * Content provider that declares the SDK database: its file name, schema version 3, the four main
 * tables from MainTableParam and then the extension tables from ExtTableParam. Its authority comes
 * from CerValEncoder.getAuthority, the same call MasterService makes in getProviderAuthority.
 */
package com.pelnelor.sdk.push;

import android.content.Context;

import com.pelnelor.sdk.push.ext.ExtTableParam;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.tina.android.db.api.provider.BaseProvider;
import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

public class PushProvider extends BaseProvider {

    /**
     * 自定义配置
     */

    @Override
    protected void customsTable(BaseProviderConfig providerConfig)
            throws IllegalAccessException,InstantiationException {
         providerConfig.setDdName("tgx_push.db");
         providerConfig.setDdVersion(3);
         //【配置公共依赖表】
         new MainTableParam().configParam(providerConfig);
         //【配置扩展依赖表】
         confExtTableParam(providerConfig);
    }
    
    /**
     * Subclasses can override this to register other extension tables.
     */
    protected void confExtTableParam(BaseProviderConfig providerConfig) throws IllegalAccessException, InstantiationException{
    	new ExtTableParam().configParam(providerConfig);
    }

    @Override
    protected String getAuthority(Context ctx) {
         return CerValEncoder.getAuthority(ctx);
    }
    
    @Override
    public boolean onCreate() {
        // Configuration is initialised before super.onCreate() runs.
        com.pelnelor.tina.android.config.TinaConfig.init(getContext(), getContext().getString(PushSDK_R.string.sdk_app_domain()));
        return super.onCreate();
    }
}
