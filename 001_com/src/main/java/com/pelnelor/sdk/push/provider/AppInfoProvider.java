/*
 * Defines the app_info SQLite table and gives it insert, query, update and delete operations that
 * hand the caller's arguments straight to SQLiteDatabase on that table. It extends TableProvider
 * directly rather than BaseProvider and sends no sync broadcast, so its row operations ignore
 * callfrom, uri and context.
 */
package com.pelnelor.sdk.push.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelnelor.tina.android.db.api.provider.TableProvider;

public class AppInfoProvider extends TableProvider {

    @Override
    protected final String getTableName() {
        return "app_info";
    }

    @Override
    protected final String[] getTableNames() {
        // Only the plain table name is listed, with no CerValEncoder-encoded variant as the
        // History and SdkInfo providers add.
        return new String[]{tableName};
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table IF NOT EXISTS ").append(tableName)
                .append(" (id integer primary key AUTOINCREMENT,")//{0} 主键

                .append("receiver Text ,")
                .append("app_tags Text ,")
                .append("push_token Text ,")
                .append("app_tag_submit integer ,")
                .append("push_token_submit integer ,")
                .append("uid integer ,")
                .append("cindex integer default -1,")

                .append("msg_receiver_open integer default 1,")
                .append("tuid Text ,")
                .append("last_push_guid Text ,")
                .append("last_im_guid Text ,")

                .append("charset Text  ,")

                .append("last_start_time Bigint ")//{13} 最后一次启动时间

                .append(")");
        // IF NOT EXISTS lets this run on a database that already holds the table; cindex starts at
        // -1 and msg_receiver_open at 1 when an insert omits them.
        db.execSQL(sb.toString());
        return true;
    }

    @Override
    public final boolean onCreate(SQLiteDatabase db, Context context) {
        // createTable runs after dropTables; true is returned whatever they did, and any exception
        // from either reaches the caller.
        dropTables(db, context);
        createTable(db, context);
        return true;
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int callfrom, Uri uri,
                      ContentValues values) {
        // The row id from db.insert is discarded, so callers always get null; SQL errors are not
        // caught here.
        db.insert(tableName, null, values);
        return null;
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int callfrom, Uri uri,
                        String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int callfrom, Uri uri, String selection,
                      String[] selectionArgs) {
        try {
            // Exceptions are swallowed, so a failed delete reads as zero rows removed.
            return db.delete(tableName, selection, selectionArgs);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int callfrom, Uri uri,
                      ContentValues values, String selection, String[] selectionArgs) {
        return db.update(tableName, values, selection, selectionArgs);
    }

}
