/*
 * Runs a list of root-shell commands in the background, trying at most the given number of times
 * until the root shell takes them.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;

import com.jaldara.gsfinstaller.util.libsuperuser.Shell;

import java.util.List;

public class RunDebugger {

    public RunDebugger(Context context) {
    }

    public void run(final List<String> commands, final int times) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < times && Shell.SU.run(commands) == null; i++) {
                    // the root shell refused: try again
                }
            }
        }).start();
    }
}
