package com.pelnelor.tina.android.db.api.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * One table of a BaseProvider. The provider hands it the calls for each of its names; callfrom is the
 * index of the name the call came under (0 for the table's own name).
 */
public abstract class TableProvider {
	protected String tableName;

	public TableProvider() {
		tableName = getTableName();
	}

	protected abstract String getTableName();

	protected abstract String[] getTableNames();

	public abstract boolean createTable(SQLiteDatabase db, Context context);

	/** Makes the table when the database is made or upgraded. */
	public boolean onCreate(SQLiteDatabase db, Context context) {
		return createTable(db, context);
	}

	public void dropTables(SQLiteDatabase db, Context context) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	public abstract Uri insert(SQLiteDatabase db, Context context, int callfrom, Uri uri, ContentValues values);

	public abstract Cursor query(SQLiteDatabase db, Context context, int callfrom, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder);

	public abstract int delete(SQLiteDatabase db, Context context, int callfrom, Uri uri, String selection,
			String[] selectionArgs);

	public abstract int update(SQLiteDatabase db, Context context, int callfrom, Uri uri, ContentValues values,
			String selection, String[] selectionArgs);
}
