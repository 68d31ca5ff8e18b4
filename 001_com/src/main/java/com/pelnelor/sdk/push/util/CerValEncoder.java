package com.pelnelor.sdk.push.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.tina.android.config.TinaConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's encodings: the request payload (cer_val), tags as JSON, tokens, the provider's URIs and the
 * alternative table names, and the action log that LogFileUploadTask uploads.
 */
public final class CerValEncoder {
	/** cer_val carries the payload in Base64 chunks of this many bytes. */
	private static final int CHUNK = 117;
	private static final String AUTHORITY_SUFFIX = ".tgxpush";

	private static Writer logWriter;
	private static String logName;

	/** The request payload as the servers take it: an array of Base64 chunks. */
	public static JSONArray encode(byte[] payload, Context context) {
		JSONArray chunks = new JSONArray();
		for (int off = 0; off < payload.length; off += CHUNK) {
			int len = Math.min(CHUNK, payload.length - off);
			chunks.put(Base64.encodeToString(payload, off, len, Base64.NO_WRAP));
		}
		return chunks;
	}

	/** The second name of a table: writes through it are not broadcast to the other apps of the SDK. */
	public static String encode(String tableName) {
		return "t" + Integer.toHexString(tableName.hashCode());
	}

	public static JSONArray toJsonArray(List tags) throws JSONException {
		JSONArray array = new JSONArray();
		for (Object tag : tags) {
			JSONObject item = new JSONObject();
			item.put("i", ((TagEntity) tag).getSlot());
			item.put("d", ((TagEntity) tag).getName());
			array.put(item);
		}
		return array;
	}

	public static List<TagEntity> toTags(String json) {
		List<TagEntity> tags = new ArrayList<TagEntity>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				tags.add(new TagEntity(item.getString("d"), item.getInt("i")));
			}
		} catch (Exception e) {
		}
		return tags;
	}

	/** A tag must have a name and a slot of its own. */
	public static boolean containsIllegalTags(List tags) {
		List<Integer> slots = new ArrayList<Integer>();
		for (Object tag : tags) {
			if (!(tag instanceof TagEntity))
				return true;
			TagEntity entity = (TagEntity) tag;
			if (entity.getName() == null || entity.getName().length() == 0 || entity.getSlot() < 0
					|| slots.contains(entity.getSlot()))
				return true;
			slots.add(entity.getSlot());
		}
		return false;
	}

	/** The device's token for the push SDK. */
	public static String createSdkToken(Context context) {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The app's token, bound to the device's token and the app's package. */
	public static String createAppToken(Context context, String sdkToken) {
		return UUID.nameUUIDFromBytes((sdkToken + "/" + context.getPackageName()).getBytes()).toString().replace("-", "");
	}

	public static String getAppPackage(Context context) {
		return context.getPackageName();
	}

	public static String getAuthority(Context context) {
		return context.getPackageName() + AUTHORITY_SUFFIX;
	}

	/** A table of this app's provider; changes made through it are broadcast to the other apps. */
	public static Uri getUri(Context context, String table) {
		return Uri.parse("content://" + getAuthority(context) + "/" + table);
	}

	/** A table of this app's provider under its second name: changes are not broadcast again. */
	public static Uri getLocalUri(Context context, String table) {
		return getUri(context, encode(table));
	}

	/** A table of another app's provider. */
	public static Uri getRemoteUri(String packageName, String table) {
		return Uri.parse("content://" + packageName + AUTHORITY_SUFFIX + "/" + table);
	}

	/** Marks this app's data as in step with the client index. */
	public static void syncClientIndex(Context context, long clientIndex) {
		ContentValues values = new ContentValues();
		values.put("cindex", clientIndex);
		context.getContentResolver().update(getUri(context, "app_info"), values, null, null);
	}

	public static void logAction(String action, long clientIndex) {
		record(action, clientIndex);
	}

	/** Appends a line to today's log file, where LogFileUploadTask finds it. */
	public static synchronized void record(String line, long clientIndex) {
		Context context = TinaConfig.context;
		if (context == null)
			return;
		try {
			String name = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
			if (logWriter == null || !name.equals(logName)) {
				cleanUp(context);
				File dir = logDir(context, TinaConfig.domain);
				dir.mkdirs();
				logWriter = new FileWriter(new File(dir, name), true);
				logName = name;
			}
			logWriter.write(System.currentTimeMillis() + "|" + clientIndex + "|" + line + "\n");
			logWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The folder LogFileUploadTask reads for a client id. */
	private static File logDir(Context context, String clientId) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return context.getFileStreamPath("data");
		String base = Environment.getExternalStorageDirectory().getPath() + "/TgxTina/Tina_log";
		if (clientId == null || clientId.length() == 0)
			return new File(base);
		String cid = clientId.replace(' ', '_').replace('-', '_').replace(':', '_').replace('/', '_').replace(".", "_");
		return new File(base + "/" + cid + "/data");
	}

	/** Closes the log file. */
	public static synchronized void cleanUp(Context context) {
		if (logWriter != null) {
			try {
				logWriter.close();
			} catch (IOException e) {
			}
			logWriter = null;
		}
	}
}
