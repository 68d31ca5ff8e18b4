package com.pelnelor.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.altetix.sdk.SdkTestSupport;
import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.sdk.push.store.MessageHistoryDao;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import com.pelnelor.sdk.push.store.UsrIndexDao;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.tina.android.ipc.framework.IpcCore;
import com.pelnelor.tina.protocol.attribute.TokenAttribute;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

	@Test
	public void theHistoryReadsBackWhichMessagesWereKeyed() throws Exception {
		MessageHistoryDao history = new MessageHistoryDao(context);
		history.insert(1, "0a", new byte[36], 5L, true);
		history.insert(2, "0b", new byte[36], 6L, false);
		List<TokenAttribute> read = history.getHistory(0);
		assertEquals(2, read.size());
		for (TokenAttribute token : read)
			assertEquals(token.sequence == 1 ? (byte) 1 : (byte) 0, SdkTestSupport.read(token, "active2"));
	}

	@Test
	public void theLogUploadTimeIsSetOnThisAppsRowOnly() {
		Uri uri = CerValEncoder.getLocalUri(context, "sdk_info");
		for (String domain : new String[] { context.getString(PushSDK_R.string.sdk_app_domain()), "other" }) {
			ContentValues values = new ContentValues();
			values.put("domain", domain);
			values.put("log_upload_time", 5L);
			context.getContentResolver().insert(uri, values);
		}
		new SdkInfoDao(context).setLogUploadTime(99L);
		assertEquals(99L, new SdkInfoDao(context).getLogUploadTime());
		Cursor other = context.getContentResolver().query(uri, null, "domain=?", new String[] { "other" }, null);
		try {
			assertTrue(other.moveToFirst());
			assertEquals(5L, other.getLong(other.getColumnIndex("log_upload_time")));
		} finally {
			other.close();
		}
	}

	/** Answers every query with an empty cursor, and keeps them. */
	public static class EmptyProvider extends ContentProvider {
		final List<Cursor> given = new ArrayList<Cursor>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_index" });
			given.add(cursor);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}

		void assertAllClosed() {
			assertTrue(!given.isEmpty());
			for (Cursor cursor : given)
				assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void lookupsThatFindNothingCloseTheirCursors() throws Exception {
		// the host app's provider, read when the work runs on another app's master service
		EmptyProvider host = Robolectric.setupContentProvider(EmptyProvider.class, "com.example.host.tgxpush");
		SdkService sdk = Robolectric.buildService(SdkService.class).create().get();
		Field hostPackage = IpcCore.class.getDeclaredField("hostPackage");
		hostPackage.setAccessible(true);
		hostPackage.set(sdk.pushCore, "com.example.host");
		sdk.onWorkReady();
		sdk.requestQueue.stop();
		host.assertAllClosed();

		EmptyProvider users = Robolectric.setupContentProvider(EmptyProvider.class, CerValEncoder.getAuthority(context));
		UsrIndexDao contacts = new UsrIndexDao(context);
		contacts.getUnindexed();
		contacts.bindIndex("7", -1L);
		users.assertAllClosed();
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
