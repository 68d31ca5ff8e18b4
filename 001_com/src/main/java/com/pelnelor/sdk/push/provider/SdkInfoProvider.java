/*
 * Keeps SDK state in the sdk_info table (domain, tags, push token, a local id, the last log upload
 * time and a client index) and mirrors local changes as broadcasts. Each write goes to
 * SQLiteDatabase first; only when callfrom is 0 is a sync intent then sent, tagged with the
 * package name, table name and action code 0, 1 or 2 for insert, delete or update, to receivers
 * holding the permission resource. Insert, delete, update and onCreate swallow exceptions, while
 * query lets them reach the caller.
 */
package com.pelnelor.sdk.push.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.util.CerValEncoder;

public class SdkInfoProvider extends BaseProvider {


    @Override
    protected final String getTableName() {
        return "sdk_info";
    }

    @Override
    protected final String[] getTableNames() {
        // Lists the plain table name together with its CerValEncoder-encoded form.
        return new String[]{tableName, CerValEncoder.encode(tableName)};
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table IF NOT EXISTS ").append(tableName)
                .append(" (id integer primary key AUTOINCREMENT,")//{0} 主键

                .append("domain Text,")
                .append("tags Text,")
                .append("tag_submit integer,")//{3} 标签是否已经提交
                .append("push_token Text," )//{4}  设备token
                .append("local_id integer," )
                .append("log_upload_time bigint," )//{6} 最后一次上传日志时间
                .append("client_index integer default -1" )

                .append(");")
        ;
        // execSQL accepts the trailing ';' in this single statement; client_index defaults to -1
        // when an insert leaves it out.
        db.execSQL(sb.toString());
        return true;
    }

    @Override
    public final boolean onCreate(SQLiteDatabase db, Context context) {
        // Any exception from dropTables or createTable is swallowed and true is still returned, so
        // a failed setup is not reported here.
        try {
            dropTables(db, context);
            createTable(db, context);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int callfrom, Uri uri,
                      ContentValues values) {
        try {
            // null is returned on every path; the row id from db.insert is not passed back.
            db.insert(tableName, null, values);
            if (callfrom == 0) {
                // Both the action and the data Uri come from string resources, the Uri via
                // getBaseUri, so the intent matches filters on that scheme and host.
                Intent in = new Intent(context.getString(PushSDK_R.string
                        .action_opensdk_syn()));
                in.setData(Uri.parse(getBaseUri(context)));
                Bundle bundle = new Bundle();
                bundle.putString("_app_name", context.getPackageName());

                bundle.putInt("t_action", 0);
                bundle.putString("t_path", tableName);
                bundle.putParcelable("t_values", values);
                in.putExtras(bundle);

                context.sendBroadcast(in, context.getString(PushSDK_R.string
                        .permission_vote()));
            }

        } catch (Exception e) {
        }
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
        int ref = 0;
        try {
            // ref holds the row count before broadcasting, so a broadcast failure still returns
            // the real count; a failing delete returns 0.
            ref = db.delete(tableName, selection, selectionArgs);
            if (callfrom == 0) {

                Intent in = new Intent(context.getString(PushSDK_R.string
                        .action_opensdk_syn()));
                in.setData(Uri.parse(getBaseUri(context)));
                Bundle bundle = new Bundle();
                bundle.putString("_app_name", context.getPackageName());

                bundle.putInt("t_action", 1);
                bundle.putString("t_path", tableName);
                // A null selection is passed as-is; for SQLiteDatabase a null WHERE clause deletes
                // every row, and receivers get the same null.
                bundle.putString("t_selection", selection);
                bundle.putStringArray("t_selectionArgs", selectionArgs);
                in.putExtras(bundle);

                context.sendBroadcast(in, context.getString(PushSDK_R.string
                        .permission_vote()));
            }
            return ref;

        } catch (Exception e) {
        }
        return ref;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int callfrom, Uri uri,
                      ContentValues values, String selection, String[] selectionArgs) {
        int ref = 0;
        try {
            // As in delete, the count from db.update survives a later broadcast failure, and an
            // update that throws yields 0.
            ref = db.update(tableName, values, selection, selectionArgs);
            if (callfrom == 0) {
                Intent in = new Intent(context.getString(PushSDK_R.string
                        .action_opensdk_syn()));
                in.setData(Uri.parse(getBaseUri(context)));
                Bundle bundle = new Bundle();
                bundle.putString("_app_name", context.getPackageName());

                // Code 2 marks an update; the bundle carries the selection and its arguments
                // alongside the table name.
                bundle.putInt("t_action", 2);
                bundle.putString("t_path", tableName);
                bundle.putString("t_selection", selection);
                bundle.putStringArray("t_selectionArgs", selectionArgs);
                in.putExtras(bundle);

                context.sendBroadcast(in, context.getString(PushSDK_R.string
                        .permission_vote()));
            }

            return ref;

        } catch (Exception e) {
        }
        return ref;
    }

}
