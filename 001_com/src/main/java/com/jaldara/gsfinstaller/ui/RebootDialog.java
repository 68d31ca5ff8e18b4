/*
 * Shows a non-cancelable dialog asking whether to reboot. OK dismisses the dialog and then calls
 * Utils.reboot(null), while Cancel only dismisses it. show stores a true "reboot" preference
 * before displaying a fresh instance under that same tag.
 */
package com.jaldara.gsfinstaller.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.util.PrefUtils;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs.BaseDialogFragment;
import com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class RebootDialog extends SimpleDialogFragment {
	
	private static final String TAG = "reboot";

	@Override
	protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		 builder.setTitle(R.string.mzw_dialog_title);
	     builder.setMessage(R.string.mzw_reboot_message);
	     //重寫按鈕單擊方法
		    builder.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					Utils.reboot(null);
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
	     return builder;
	}
	
	public void show(FragmentActivity context){
		this.setCancelable(false);
		PrefUtils.setParam(context, TAG, true);
		// A new instance is shown rather than this one, so the setCancelable call on this object
		// does not affect the visible dialog.
		RebootDialog dialog = new RebootDialog();
		dialog.setCancelable(false);
		dialog.show(context.getSupportFragmentManager(), TAG);
	}

}
