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

   public SdkInfoDao(Context ctx, boolean usingEncry) {
      this.context = ctx;
      if (usingEncry) {
         this.uri = CerValEncoder.getUri(this.context, CerValEncoder.encode("sdk_info"));
      } else {
         this.uri = CerValEncoder.getUri(this.context, "sdk_info");
      }
   }

   public final ClientEntity getSdkInfo() {
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      String[] agrs = new String[] { domain };
      Cursor c = null;
      ClientEntity clnt = null;
      try {
         c = this.context.getContentResolver().query(this.uri, null, "domain=?", agrs, null);
         if (c.moveToFirst()) {
            clnt = new ClientEntity(c);
         } else {
            clnt = new ClientEntity();
         }
         clnt.setAlias(domain);
      } catch (Exception ex) {
         clnt = new ClientEntity();
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return clnt;
   }

   public final void saveSdkInfo(ClientEntity push) {
      if (push.isDirty()) {
         int id = push.getRowId();
         ContentValues vals = new ContentValues();
         try {
            vals.put("tags", CerValEncoder.toJsonArray(push.getTags()).toString());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         vals.put("client_index", push.getClientIndex());
         vals.put("domain", push.getAlias());
         vals.put("tag_submit", (push.isTagSubmit() ? 1 : 0));
         vals.put("local_id", push.getLocalId());
         vals.put("push_token", push.getPushToken());
         if (id == -1) {
            this.context.getContentResolver().insert(this.uri, vals);
         } else {
            this.context.getContentResolver().update(this.uri, vals, "id=?", new String[] { String.valueOf(id) });
         }
      }
   }

   public final void setLogUploadTime(long logUploadTime) {
      if (getLogUploadTime() != -1L) {
         String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
         ContentValues vals = new ContentValues();
         vals.put("log_upload_time", logUploadTime);
         this.context.getContentResolver().update(this.uri, vals, "domain=?", new String[] { domain });
      }
   }

   public final long getLogUploadTime() {
      String domain = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
      String[] agrs = new String[] { domain };
      Cursor c = null;
      long logUploadTime = -1L;
      try {
         c = this.context.getContentResolver().query(this.uri, null, "domain=?", agrs, null);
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
