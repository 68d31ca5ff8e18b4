/*
 * Empty ActionBarActivity subclass that adds no behavior of its own.
 */
package com.jaldara.gsfinstaller;

import android.support.v7.app.ActionBarActivity;

public class ZZActivity extends ActionBarActivity {
}
