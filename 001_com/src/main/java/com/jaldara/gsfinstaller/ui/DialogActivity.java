/*
 * Shows a dialog-styled layout holding a text view and cancel and ok buttons, which ButterKnife
 * binds to fields.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gsfinstaller.oneplus.R;

public class DialogActivity extends Activity {
	@InjectView(R.id.dialogtext) TextView dialogtext;
	@InjectView(R.id.cancel) Button cancel;
	@InjectView(R.id.ok) Button ok;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogactivity);
		// Binding must follow setContentView, since the views are looked up in the inflated
		// content.
		ButterKnife.inject(this);
	}

}
