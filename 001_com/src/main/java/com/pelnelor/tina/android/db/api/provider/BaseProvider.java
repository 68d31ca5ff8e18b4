package com.pelnelor.tina.android.db.api.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A content provider over one SQLite database whose tables the subclass configures; the first path
 * segment of a URI names the table (any of its names).
 */
public abstract class BaseProvider extends ContentProvider {
	private final Map<String, TableProvider> tables = new HashMap<String, TableProvider>();
	private final Map<String, Integer> callfroms = new HashMap<String, Integer>();
	private SQLiteOpenHelper helper;

	protected abstract void customsTable(BaseProviderConfig providerConfig)
			throws IllegalAccessException, InstantiationException;

	protected abstract String getAuthority(Context context);

	@Override
	public boolean onCreate() {
		final BaseProviderConfig config = new BaseProviderConfig();
		try {
			customsTable(config);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		for (TableProvider table : config.tables) {
			String[] names = table.getTableNames();
			for (int i = 0; i < names.length; i++) {
				tables.put(names[i], table);
				callfroms.put(names[i], i);
			}
		}
		helper = new SQLiteOpenHelper(getContext(), config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (TableProvider table : config.tables)
					table.onCreate(db, getContext());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onCreate(db);
			}
		};
		return true;
	}

	private TableProvider table(Uri uri) {
		TableProvider table = tables.get(uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0));
		if (table == null)
			throw new IllegalArgumentException("Unknown URI " + uri);
		return table;
	}

	private int callfrom(Uri uri) {
		return callfroms.get(uri.getPathSegments().get(0));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return table(uri).query(helper.getWritableDatabase(), getContext(), callfrom(uri), uri, projection, selection,
				selectionArgs, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + getAuthority(getContext()) + "." + table(uri).tableName;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return table(uri).insert(helper.getWritableDatabase(), getContext(), callfrom(uri), uri, values);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return table(uri).delete(helper.getWritableDatabase(), getContext(), callfrom(uri), uri, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return table(uri).update(helper.getWritableDatabase(), getContext(), callfrom(uri), uri, values, selection,
				selectionArgs);
	}
}
