/*
 * The app-wide install-restore holder bound in Modules; it keeps the application context.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;

public class InstallRestore {

    private final Context context;

    public InstallRestore(Context context) {
        this.context = context;
    }
}
