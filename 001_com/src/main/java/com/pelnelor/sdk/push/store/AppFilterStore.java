/*
 * Keeps a string-to-string filter map in its own private SharedPreferences file. Each write method
 * opens a fresh editor and commits it synchronously, returning the commit result, so callers can
 * read the whole map, change single entries, merge a map in or wipe everything.
 */
package com.pelnelor.sdk.push.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class AppFilterStore {
   private Context context;
   
   public AppFilterStore(Context ctx) {
      this.context = ctx;
   }
   
   private SharedPreferences getPrefs() {
      return this.context.getSharedPreferences("tgxpush-app-filter", Context.MODE_PRIVATE);
   }

   public final Map getAll() {
      return getPrefs().getAll();
   }

   public final boolean remove(String key) {
      SharedPreferences.Editor st = getPrefs().edit();
      st.remove(key);
      return st.commit();
   }

   public final boolean put(String key, String value) {
      SharedPreferences.Editor st = getPrefs().edit();
      st.putString(key, value);
      return st.commit();
   }

   public final boolean putAll(Map map) {
      SharedPreferences.Editor st = getPrefs().edit();
      // Keys and values are cast to String, so a map holding other types throws ClassCastException
      // before commit and nothing is written. Keys absent from the given map are kept, making this
      // a merge rather than a replace.
      Set<String> keys = (Set<String>) map.keySet();
      for (String key : keys) {
         st.putString(key, (String)map.get(key));
      }
      return st.commit();
   }

   public final boolean clear() {
      SharedPreferences.Editor st = getPrefs().edit();
      st.clear();
      return st.commit();
   }
}
