/*
 * The online parameters (url, name, flag) of the Jaldara market promotion row: GameLoftParames's
 * members, in an instance of its own.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;

public class JaldaraParames extends GameLoftParames {

    private volatile static JaldaraParames INSTANCE = null;

    private JaldaraParames(Context context) {
        super(context);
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
}
