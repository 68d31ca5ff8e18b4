/*
 * Records message history rows in a ContentProvider table, scoping every row to the app domain
 * read from a string resource. insert stores one row per local sequence number, and
 * deleteByLocalId removes this domain's rows with that number. getHistory rebuilds TokenAttribute
 * objects from all of the domain's rows whose local_id is not -1.
 */
package com.pelnelor.sdk.push.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.tina.protocol.attribute.TokenAttribute;

import java.util.ArrayList;

public final class MessageHistoryDao {
   private Context context;
   private Uri uri;

   public MessageHistoryDao(Context ctx) {
      this.context = ctx;
      this.uri = CerValEncoder.getUri(this.context, "x32History");
   }

   public final void insert(int sequence, String id, byte[] msgId, long expiresAt, boolean isKey) {
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      ContentValues vals = new ContentValues();
      vals.put("local_id", sequence);
      vals.put("guid", id);
      vals.put("domain", domain);
      vals.put("origin_g_msg_id", msgId);
      vals.put("stamp", expiresAt);
      // The flag is stored as 1/0; getHistory calls setActive on the rebuilt attribute only when
      // it reads 1.
      vals.put("type", (isKey ? 1 : 0));
      try {
         // Insert failures are ignored, so the caller is never told that a row was lost.
         this.context.getContentResolver().insert(this.uri, vals);
      } catch (Exception ex) {
      }
   }

   public final void deleteByLocalId(int sequence) {
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      this.context.getContentResolver().delete(this.uri, "domain=? and local_id=?", new String[] { domain, String.valueOf(sequence) });
   }

   /**
    * Returns null rather than an empty list when the cursor is missing or holds no rows, so
    * callers must check for null before iterating.
    */
   public final ArrayList getHistory(int msgId) {
      ArrayList history = null;
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      Cursor c = this.context.getContentResolver().query(this.uri, null, "domain=?  and local_id<>?", new String[] { domain, String.valueOf(-1) }, null);
      if (c != null) {
         try {
            if (c.getCount() > 0) {
               history = new ArrayList();
               int idColumn = c.getColumnIndex("local_id");
               int originColumn = c.getColumnIndex("origin_g_msg_id");
               int stampColumn = c.getColumnIndex("stamp");
               int typeColumn = c.getColumnIndex("type");
               // An exception while reading ends the loop but keeps the entries already added, so
               // a partial list can be returned.
               while (c.moveToNext()) {
                  TokenAttribute msg = new TokenAttribute();
                  msg.sequence = c.getInt(idColumn);
                  msg.token = c.getBlob(originColumn);
                  msg.expiresAt = c.getLong(stampColumn);
                  if (c.getInt(typeColumn) == 1) {
                     msg.setActive();
                  }
                  history.add(msg);
               }
            }
         } catch (Exception ex) {
         } finally {
            c.close();
         }
      }
      return history;
   }
}
