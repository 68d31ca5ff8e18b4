/*
 * Reads and writes one application record through a ContentProvider at the URI built for
 * "app_info", and serves as the launch-time store. Reads query the whole table and use only the
 * first row, falling back to a default when the query fails or finds nothing. The single-column
 * setters update every row with no selection. saveAppInfo writes the full record, inserting when
 * the entity's row id is -1 and otherwise updating that id.
 */
package com.pelnelor.sdk.push.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.tina.android.store.LaunchTimeStore;

import org.json.JSONException;

public final class AppInfoDao implements LaunchTimeStore {
   private Context context;
   private Uri uri;

   public AppInfoDao(Context ctx) {
      this.context = ctx;
      this.uri = CerValEncoder.getUri(this.context, "app_info");
   }

   public final AppEntity getAppInfo() {
      Cursor c = null;
      try {
         c = this.context.getContentResolver().query(this.uri, null, null, null, null);
         // Any exception during the query, including a null cursor, is swallowed, so callers
         // always get an entity back; a fresh AppEntity stands for "no stored row".
         if (c.moveToFirst()) {
            return new AppEntity(c);
         }
      } catch (Exception ex) {
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return new AppEntity();
   }

   @Override
   public final void updateLastStartTime(long time) {
      ContentValues vals = new ContentValues();
      vals.put("last_start_time", time);
      // The null selection updates all rows; if the table is empty nothing is written and
      // getLastStartTime keeps returning 0.
      this.context.getContentResolver().update(this.uri, vals, null, null);
   }

   @Override
   public final long getLastStartTime() {
      String[] col = new String[1];
      col[0] = "last_start_time";
      Cursor c = null;
      // Stays 0 when there is no row or the query fails.
      long time = 0L;
      try {
         c = this.context.getContentResolver().query(this.uri, col, null, null, null);
         if (c.moveToFirst()) {
            time = c.getLong(c.getColumnIndex("last_start_time"));
         }
      } catch (Exception ex) {
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return time;
   }

   public final void setMsgReceiverOpen(boolean value) {
      ContentValues vals = new ContentValues();
      // Stored as 1/0 because isMsgReceiverOpen reads it back with getInt and compares with 1.
      vals.put("msg_receiver_open", (value ? 1 : 0));
      this.context.getContentResolver().update(this.uri, vals, null, null);
   }

   public final boolean isMsgReceiverOpen() {
      String[] col = new String[1];
      col[0] = "msg_receiver_open";
      Cursor c = null;
      // Defaults to open: true is returned when no row exists or the query fails, while a stored
      // row yields true only for 1, so 0 or any other value gives false.
      boolean needReceive = true;
      try {
         c = this.context.getContentResolver().query(this.uri, col, null, null, null);
         if (c.moveToFirst()) {
            needReceive = (c.getInt(c.getColumnIndex("msg_receiver_open")) == 1) ? true
                  : false;
         }
      } catch (Exception ex) {
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return needReceive;
   }

   public final void saveAppInfo(AppEntity app) {
      // Clean entities are skipped, so nothing is written unless the entity reports changes.
      if (app.isDirty()) {
         int id = app.getRowId();
         ContentValues vals = new ContentValues();
         try {
            // If tag serialization throws, app_tags is left out of the values; an update then
            // keeps the old tags while the other fields are still saved.
            vals.put("app_tags", CerValEncoder.toJsonArray(app.getAppTags()).toString());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         vals.put("charset", app.getCharset());
         vals.put("receiver", app.getReceiver());
         vals.put("app_tag_submit", (app.isAppTagSubmit() ? 1 : 0));
         vals.put("push_token_submit", (app.isPushTokenSubmit() ? 1 : 0));
         vals.put("tuid", app.getTuid());
         vals.put("push_token", app.getPushToken());
         vals.put("uid", app.getUid());
         vals.put("last_push_guid", app.getLastPushGuid());
         vals.put("last_im_guid", app.getLastImGuid());
         vals.put("cindex", app.getClientIndex());
         // A row id of -1 marks an entity that was never stored, such as the fallback from
         // getAppInfo, so it is inserted; otherwise only the row with that id is updated.
         if (id == -1) {
            this.context.getContentResolver().insert(this.uri, vals);
         } else {
            this.context.getContentResolver().update(this.uri, vals, "id=?", new String[] { String.valueOf(id) });
         }
      }
   }
}
