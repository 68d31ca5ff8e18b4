/*
 * The dialog that subclasses fill in build(): a title, a message and buttons.
 */
package com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs;

public class SimpleDialogFragment extends BaseDialogFragment {

    @Override
    protected Builder build(Builder builder) {
        return builder;
    }
}
