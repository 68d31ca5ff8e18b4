/*
 * Abstract TableProvider base that gives subclasses a static helper to build their base URI from
 * string resources.
 */
package com.pelnelor.sdk.push.provider;

import android.content.Context;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.tina.android.db.api.provider.TableProvider;

public abstract class BaseProvider extends TableProvider {
    /**
     * Builds the URI by joining the scheme resource, "://", and the app-domain resource; the
     * Context must resolve both.
     */
    public static String getBaseUri(Context context) {
        return context.getString(PushSDK_R.string.sdk_scheme()) + "://" + context.getString(PushSDK_R.string.sdk_app_domain());
    }
}
