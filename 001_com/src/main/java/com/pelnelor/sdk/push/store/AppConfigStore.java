/*
 * Persists a single boolean daemon flag in a private SharedPreferences file. The only state held
 * is the Context, so every instance built on the same application data reads and writes the same
 * value.
 */
package com.pelnelor.sdk.push.store;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppConfigStore {
   private Context context;
   
   public AppConfigStore(Context ctx) {
      this.context = ctx;
   }
   
   private SharedPreferences getPrefs() {
      return this.context.getSharedPreferences("tgxpush-app-config", Context.MODE_PRIVATE);
   }

   public final boolean setDaemonEnabled(boolean b) {
      SharedPreferences.Editor st = getPrefs().edit();
      st.putBoolean("enableDaemon", b);
      // commit writes synchronously and returns whether the write succeeded; isDaemonEnabled
      // reports false until a value has been committed.
      return st.commit();
   }

   public final boolean isDaemonEnabled() {
      return getPrefs().getBoolean("enableDaemon", false);
   }
}
