/*
 * ButterKnife view injector for LoginActivity. inject looks up four required views by id in the
 * source and stores each in the matching field, and reset sets the same four fields back to null.
 * findRequiredView fails with an error when an id is missing from the inflated layout.
 */
package com.jaldara.gsfinstaller.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.gsfinstaller.oneplus.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        // The quoted field description is only used in that failure message.
        view = finder.findRequiredView(source, android.R.id.button1, "field 'button1'");
        target.button1 = view;
        view = finder.findRequiredView(source, R.id.mzw_btn_vpn, "field 'btn_vpn'");
        target.btn_vpn = view;
        view = finder.findRequiredView(source, R.id.mzw_btn_gmaeloft, "field 'btn_gameloft'");
        target.btn_gameloft = view;
        view = finder.findRequiredView(source, R.id.floatingButton, "field 'floatingButton'");
        target.floatingButton = view;
    }

    public static void reset(LoginActivity target) {
        target.button1 = null;
        target.btn_vpn = null;
        target.btn_gameloft = null;
        target.floatingButton = null;
    }
}
