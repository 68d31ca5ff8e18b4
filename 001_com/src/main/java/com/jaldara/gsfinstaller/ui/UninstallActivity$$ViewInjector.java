/*
 * Binds the list and button views by id into UninstallActivity's fields, failing if either is
 * missing; reset clears them.
 */
package com.jaldara.gsfinstaller.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.gsfinstaller.oneplus.R;

public class UninstallActivity$$ViewInjector {
  public static void inject(Finder finder, final UninstallActivity target, Object source) {
    View view;
    // The description names the field in the error when the view is absent.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (PinnedSectionListView) view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (TextView) view;
  }

  public static void reset(UninstallActivity target) {
    target.listView = null;
    target.button = null;
  }
}
