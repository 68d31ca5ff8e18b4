/*
 * Declares one callback that is handed a MainActivity to work on.
 */
package com.jaldara.gsfinstaller.util;

import com.jaldara.gsfinstaller.ui.MainActivity;

public interface IGiDebug {
    void doMainActivity(MainActivity ma);
}
