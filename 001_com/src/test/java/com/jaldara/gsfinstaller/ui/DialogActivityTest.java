package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest extends AppRun {

	@Test
	public void opensWithItsTextAndButtonsBound() {
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
		assertSame(dialog.findViewById(R.id.dialogtext), dialog.dialogtext);
		assertSame(dialog.findViewById(R.id.cancel), dialog.cancel);
		assertSame(dialog.findViewById(R.id.ok), dialog.ok);
		assertEquals(dialog.getString(R.string.mzw_dialog_title), dialog.dialogtext.getText().toString());
	}
}
