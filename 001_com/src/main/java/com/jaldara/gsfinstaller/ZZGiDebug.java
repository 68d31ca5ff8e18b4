/*
 * IGiDebug implementation whose doMainActivity hook ignores the MainActivity it is given and does
 * nothing.
 */
package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.ui.MainActivity;
import com.jaldara.gsfinstaller.util.IGiDebug;

public class ZZGiDebug implements IGiDebug {
    @Override
    public void doMainActivity(MainActivity mainActivity) {
    }
}
