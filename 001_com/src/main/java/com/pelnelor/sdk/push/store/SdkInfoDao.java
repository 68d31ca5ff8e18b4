/*
 * Stores one client record per app domain through a ContentProvider; the domain comes from a
 * string resource and is the selection for reads and for the log-upload time. getSdkInfo always
 * yields an entity, and saveSdkInfo inserts or updates it by row id. The log-upload pair reads and
 * updates a single column of the domain's row.
 */
package com.pelnelor.sdk.push.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.util.CerValEncoder;

import org.json.JSONException;

public final class SdkInfoDao {
   private Context context;
   private Uri uri;

   public SdkInfoDao(Context ctx) {
      this(ctx, false);
   }

   /**
    * With useLocalName the table name goes through CerValEncoder.encode before the URI is built,
    * so the URI comes from the encoded name instead of the plain "sdk_info".
    */
   public SdkInfoDao(Context ctx, boolean useLocalName) {
      this.context = ctx;
      if (useLocalName) {
         this.uri = CerValEncoder.getUri(this.context, CerValEncoder.encode("sdk_info"));
      } else {
         this.uri = CerValEncoder.getUri(this.context, "sdk_info");
      }
   }

   public final ClientEntity getSdkInfo() {
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      String[] args = new String[] { domain };
      Cursor c = null;
      ClientEntity client = null;
      try {
         c = this.context.getContentResolver().query(this.uri, null, "domain=?", args, null);
         if (c.moveToFirst()) {
            client = new ClientEntity(c);
         } else {
            client = new ClientEntity();
         }
         // The domain is set on both found and new entities so a later save writes it into the
         // row; on an exception the fallback entity gets no domain.
         client.setDomain(domain);
      } catch (Exception ex) {
         client = new ClientEntity();
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return client;
   }

   public final void saveSdkInfo(ClientEntity client) {
      // Nothing is written for a clean entity, and a tags serialization failure drops only the
      // tags column from the save.
      if (client.isDirty()) {
         int id = client.getRowId();
         ContentValues vals = new ContentValues();
         try {
            vals.put("tags", CerValEncoder.toJsonArray(client.getTags()).toString());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         vals.put("client_index", client.getClientIndex());
         vals.put("domain", client.getDomain());
         vals.put("tag_submit", (client.isTagSubmit() ? 1 : 0));
         vals.put("local_id", client.getLocalId());
         vals.put("push_token", client.getPushToken());
         // A row id of -1 means the entity has no stored row, such as the getSdkInfo fallback, so
         // a new row is inserted instead of updating.
         if (id == -1) {
            this.context.getContentResolver().insert(this.uri, vals);
         } else {
            this.context.getContentResolver().update(this.uri, vals, "id=?", new String[] { String.valueOf(id) });
         }
      }
   }

   public final void setLogUploadTime(long logUploadTime) {
      // -1 means no row for this domain or a failed read; the update is then skipped, and since
      // update never inserts, no row is created here.
      if (getLogUploadTime() != -1L) {
         String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
         ContentValues vals = new ContentValues();
         vals.put("log_upload_time", logUploadTime);
         this.context.getContentResolver().update(this.uri, vals, "domain=?", new String[] { domain });
      }
   }

   public final long getLogUploadTime() {
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      String[] args = new String[] { domain };
      Cursor c = null;
      // Stays -1 when no row matches the domain or the query throws, which setLogUploadTime treats
      // as no row.
      long logUploadTime = -1L;
      try {
         c = this.context.getContentResolver().query(this.uri, null, "domain=?", args, null);
         if (c.moveToFirst()) {
            logUploadTime = c.getLong(c.getColumnIndex("log_upload_time"));
         }
      } catch (Exception ex) {
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return logUploadTime;
   }
}
