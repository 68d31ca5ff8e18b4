package com.pelnelor.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.sdk.push.util.CerValEncoder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushProviderTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void appInfoIsStoredAndReadBackThroughTheProvider() {
		AppInfoDao dao = new AppInfoDao(context);
		AppEntity app = dao.getAppInfo();
		app.setReceiver("com.example.Receiver");
		app.updateAppTags(Arrays.asList(new TagEntity("b", 3), new TagEntity("a", 1)));
		dao.saveAppInfo(app);

		AppEntity read = dao.getAppInfo();
		assertEquals("com.example.Receiver", read.getReceiver());
		List<TagEntity> tags = read.getAppTags();
		assertEquals(Arrays.asList(new TagEntity("b", 3), new TagEntity("a", 1)), tags);
		assertEquals(-1, read.getClientIndex());

		read.markAppTagSubmitted();
		dao.saveAppInfo(read);
		assertTrue(dao.getAppInfo().isAppTagSubmit());
		assertEquals(1, count("app_info"));
	}

	@Test
	public void onlyWritesUnderTheTablesOwnNameAreBroadcastToTheOtherApps() {
		ContentValues values = new ContentValues();
		values.put("domain", "d");
		context.getContentResolver().insert(CerValEncoder.getLocalUri(context, "sdk_info"), values);
		assertEquals(0, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());

		context.getContentResolver().insert(CerValEncoder.getUri(context, "sdk_info"), values);
		List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(context.getString(PushSDK_R.string.action_opensdk_syn()), sent.get(0).getAction());
		assertEquals("sdk_info", sent.get(0).getStringExtra("t_path"));
		assertEquals(2, count("sdk_info"));
	}

	private int count(String table) {
		Cursor c = context.getContentResolver().query(CerValEncoder.getUri(context, table), null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
