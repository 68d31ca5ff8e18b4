/*
 * Defines the usr_index_info table, which pairs im_usr_id values with a usr_index and the time it
 * last changed, and passes row operations straight to SQLiteDatabase without any broadcast.
 */
package com.pelnelor.sdk.push.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelnelor.tina.android.db.api.provider.TableProvider;

public class UsrIndexInfoProvider extends TableProvider {

	
	@Override
	protected final String getTableName() {
		return "usr_index_info";
	}
	
	@Override
	protected final String[] getTableNames() {
		return new String[]{ tableName};
	}
	
	@Override
	public final boolean createTable (SQLiteDatabase db, Context context){
		StringBuilder sb	=	new StringBuilder ();
		sb.append ("create table IF NOT EXISTS ").append (tableName)
			.append (" (_index integer primary key AUTOINCREMENT,")//{0} 主键
			
			.append ("im_usr_id Text ,")
			.append ("usr_index long ,")
			.append ("last_operate_time Bigint " )//{3}  最后一次该值变动的时时间
			
		.append (")")
		;
		// The type name 'long' contains no INT, so under SQLite's affinity rules usr_index gets
		// NUMERIC affinity; whole numbers are still stored as integers.
		db.execSQL (sb.toString ());
		return	true;
	}
	
	@Override
	public final int delete (SQLiteDatabase db,  Context context, int callfrom, Uri uri, String selection, String[] selectionArgs) {
		try	{
			// Errors are swallowed so a failed delete reads as zero rows; insert, query and update
			// let exceptions propagate.
			return	db.delete (tableName, selection, selectionArgs);
			
		} catch (Exception e) {
		}
		return	0;
	}
	
	@Override public final Uri insert (SQLiteDatabase db,  Context context, int callfrom, Uri uri, ContentValues values) {

		db.insert (tableName, null, values);
		// The row id from db.insert is not returned; callers always get null.
		return	null;
	}
	
	@Override public final Cursor query (SQLiteDatabase db,  Context context, int callfrom, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		return	db.query (tableName, projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	@Override public final int update (SQLiteDatabase db,  Context context, int callfrom, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return	db.update (tableName, values, selection, selectionArgs);
	}
}
