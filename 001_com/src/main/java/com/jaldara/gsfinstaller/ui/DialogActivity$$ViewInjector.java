/*
 * ButterKnife binder for DialogActivity: inject looks up the text view and both buttons by id and
 * assigns them, and reset clears the three fields.
 */
package com.jaldara.gsfinstaller.ui;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.gsfinstaller.oneplus.R;

public class DialogActivity$$ViewInjector {
  public static void inject(Finder finder, final com.jaldara.gsfinstaller.ui.DialogActivity target, Object source) {
    // findRequiredView throws when the id is absent, and its message names the field.
    target.dialogtext = (TextView) finder.findRequiredView(source, R.id.dialogtext, "field 'dialogtext'");
    target.cancel = (Button) finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.ok = (Button) finder.findRequiredView(source, R.id.ok, "field 'ok'");
  }

  public static void reset(com.jaldara.gsfinstaller.ui.DialogActivity target) {
    target.dialogtext = null;
    target.cancel = null;
    target.ok = null;
  }
}
