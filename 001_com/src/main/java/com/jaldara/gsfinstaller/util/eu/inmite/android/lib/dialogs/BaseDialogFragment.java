/*
 * A support DialogFragment whose dialog is an AlertDialog made from what a subclass puts in its Builder:
 * title, message and up to two buttons, each calling its listener when clicked.
 */
package com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return build(new Builder(getActivity(), getActivity().getLayoutInflater())).create();
    }

    protected abstract Builder build(Builder initialBuilder);

    public static class Builder {
        private final Context context;
        private final LayoutInflater inflater;
        private CharSequence title, message, positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;

        public Builder(Context context, LayoutInflater inflater) {
            this.context = context;
            this.inflater = inflater;
        }

        public LayoutInflater getLayoutInflater() {
            return inflater;
        }

        public Builder setTitle(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            positiveText = context.getText(textId);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            negativeText = context.getText(textId);
            negativeListener = listener;
            return this;
        }

        AlertDialog create() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            if (positiveText != null)
                builder.setPositiveButton(positiveText, click(positiveListener));
            if (negativeText != null)
                builder.setNegativeButton(negativeText, click(negativeListener));
            return builder.create();
        }

        private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
