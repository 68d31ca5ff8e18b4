/*
 * Overrides sendAsync only to forward the request and listener unchanged to d.
 */
package com.telnenor.mobile.csdk.umupdate.net;

import u.upd.d;
import u.upd.e;

public class UpdateRequestSender extends d {

    @Override
    public void sendAsync(e req, d.a listener) {
        super.sendAsync(req, listener);
    }
}
