/*
 * Maps IM user ids to numeric user indexes in a ContentProvider table that is pruned by least
 * recent use to about 300 rows. bindIndex looks the user up through getOrCreate, which also
 * refreshes that row's last_operate_time. Only when the result's index is -1 does it evict the
 * oldest rows and insert a new row. getUnindexed lists rows whose usr_index is null, and
 * updateIndexes writes indexes back keyed by the _index row key.
 */
package com.pelnelor.sdk.push.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.db.bean.UserEntity;
import com.pelnelor.sdk.push.util.CerValEncoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UsrIndexDao {
   private Context context;
   private Uri uri;

   public UsrIndexDao(Context ctx) {
      this(ctx, false);
   }

   private UsrIndexDao(Context ctx, boolean useLocalName) {
      this.context = ctx;
      this.uri = CerValEncoder.getUri(this.context, "usr_index_info");
   }

   /**
    * Writes no new row: when nothing matches it returns a new, unsaved UserEntity. When a row
    * matches it also stamps that row's last_operate_time with the current time, which pushes it to
    * the back of the eviction order.
    */
   private UserEntity getOrCreate(String imUsrId) {
      UserEntity user = new UserEntity();
      String[] cols = new String[] { "_index", "im_usr_id", "usr_index", "last_operate_time" };
      String[] args = new String[] { imUsrId };
      Cursor c = this.context.getContentResolver().query(this.uri, cols, "im_usr_id=?", args, null);
      if (c != null && c.getCount() > 0) {
         try {
            if (c.moveToNext()) {
               user = new UserEntity(c);
               ContentValues vals = new ContentValues();
               vals.put("last_operate_time", System.currentTimeMillis());
               this.context.getContentResolver().update(this.uri, vals, "im_usr_id=?", new String[] { imUsrId });
            }
         } catch (Exception ex) {
         } finally {
            c.close();
         }
      } else if (c != null) {
         c.close();
      }
      return user;
   }

   public final void bindIndex(String imUsrId, long usrIndex) {
      // An index of -1 is taken as "not indexed yet" and is the only case that touches the table.
      if (getOrCreate(imUsrId).getUsrIndex() == -1L) {
         // Drop the least recently used rows so the table stays bounded
         Cursor c = this.context.getContentResolver().query(this.uri, null, null, null, "last_operate_time");
         if (c != null) {
            int len = c.getCount();
            // Sorted ascending by last_operate_time, the first len-299 rows are the oldest; with
            // 305 rows, 6 are deleted, leaving 299, and the insert below brings the count to 300.
            if (len > 299) {
               int j = 0;
               while (j < len - 299) {
                  long _id;
                  try {
                     c.moveToNext();
                     int idColumn = c.getColumnIndex("_index");
                     _id = c.getLong(idColumn);
                     this.context.getContentResolver().delete(this.uri, "_index=?", new String[] { String.valueOf(_id) });
                  } catch (Exception ex) {
                     // A failed cursor move or delete ends pruning early, but the new row is still
                     // inserted.
                     break;
                  } catch (Throwable t) {
                     // Other throwables close the cursor before propagating, because the close
                     // after the loop would otherwise be skipped.
                     c.close();
                     throw t;
                  }
                  j++;
               }
            }
            c.close();
         }
         ContentValues vals = new ContentValues();
         vals.put("im_usr_id", imUsrId);
         // With usrIndex -1 the column is left unset, so without a column default it stays null
         // and the row is returned by getUnindexed until updateIndexes fills it.
         if (usrIndex != -1L) {
            vals.put("usr_index", usrIndex);
         }
         vals.put("last_operate_time", System.currentTimeMillis());
         try {
            this.context.getContentResolver().insert(this.uri, vals);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }

   /**
    * Each element must be an object with int "i", used as the _index row key, and long "d", the
    * index; the first malformed element stops the loop, while updates already applied remain.
    */
   public final void updateIndexes(JSONArray userIndexs) {
      try {
         for (int i = 0; i < userIndexs.length(); i++) {
            JSONObject item = (JSONObject)userIndexs.get(i);
            int _id = item.getInt("i");
            long usr_index = item.getLong("d");
            ContentValues vals = new ContentValues();
            vals.put("usr_index", usr_index);
            vals.put("last_operate_time", System.currentTimeMillis());
            this.context.getContentResolver().update(this.uri, vals, "_index=?", new String[] { String.valueOf(_id) });
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns an empty list, never null, when nothing matches; a read error is printed and the rows
    * read before it are kept.
    */
   public final ArrayList getUnindexed() {
      ArrayList users = new ArrayList();
      String[] cols = new String[] { "_index", "im_usr_id", "usr_index", "last_operate_time" };
      Cursor c = this.context.getContentResolver().query(this.uri, cols, "usr_index is null", null, null);
      if (c != null && c.getCount() > 0) {
         try {
            while (c.moveToNext()) {
               UserEntity user = new UserEntity(c);
               users.add(user);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         } finally {
            c.close();
         }
      } else if (c != null) {
         c.close();
      }
      return users;
   }
}
