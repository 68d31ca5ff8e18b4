/*
 * Runs the install step of a no-root flow. After the cancellation check and the start and status
 * callbacks from BaseEvent, it builds a fixed list of six APK names, orders them, and installs
 * each from a directory on external storage through Utils.installApkFromSystem. When an activity
 * is visible the installs wait for the user to confirm InstallDialog, which reports end or error
 * through the event's callbacks; otherwise a toast is shown and the installs start at once on the
 * current thread. Dagger fills the fields through App.inject in the constructor.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.Install;
import com.jaldara.gsfinstaller.ui.GiService;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class InstallEvent extends BaseEvent<Install> {
  @Inject
  SingleThreadExecutor executor;
  @Inject
  InstallCheck         installCheck;
  Context              mContext;

  public InstallEvent(Context mContext, Install dto) {
    super(dto);
    this.mContext = mContext;
    // Injection happens in the constructor, so executor and installCheck are set before run uses
    // them.
    App.get(mContext).inject(this);
  }

  @Override
  EventStatus getEventType() {
    return EventStatus.INSTALL;
  }

  @Override
  public void run() {
    if (isTaskCanceled(executor)) {
      return;
    }
    startCallback(result);
    statusCallback(result);
    final List<String> installList = new ArrayList<String>();
    String[] apks = new String[] { "Phonesky.apk", "GmsCore.apk", "GoogleContactsSyncAdapter.apk",
        "GoogleLoginService.apk", "GoogleServicesFramework.apk", "GoogleCalendarSyncAdapter.apk" };
    installList.addAll(Arrays.asList(apks));
    final List<String> priority = new ArrayList<String>();
    for (String apk : apks) {
      if (apk.contains("GoogleServicesFramework.apk")) {
        priority.add(apk);
        break;
      }
    }
    for (String apk : apks) {
      if (apk.contains("GoogleLoginService.apk")) {
        priority.add(apk);
        break;
      }
    }
    for (String apk : apks) {
      if (apk.contains("GmsCore.apk")) {
        priority.add(apk);
        break;
      }
    }
    for (String apk : apks) {
      if (apk.contains("GoogleCalendarSyncAdapter.apk")) {
        priority.add(apk);
        break;
      }
    }
    for (String apk : apks) {
      if (apk.contains("GoogleContactsSyncAdapter.apk")) {
        priority.add(apk);
        break;
      }
    }
    for (String apk : apks) {
      if (apk.contains("Phonesky.apk")) {
        priority.add(apk);
        break;
      }
    }
    // Each loop adds one fixed name, so priority ends as GSF, LoginService, GmsCore, Calendar,
    // Contacts, Phonesky; since all six names appear in it, removing them and reinserting at index
    // 0 makes installList exactly that order.
    installList.removeAll(priority);
    installList.addAll(0, priority);
    if (installList == null || installList.size() == 0) return;

    boolean isNoRoot = true;
    Utils.repairCoc(mContext, "com.supercell.clashofclans");

    if (!isNoRoot) {
      GiService.NO_ROOT = false;
      Utils.thawApp("com.google.android.gsf.login", "com.google.android.gsf");
      endCallback(result);
      return;
    }

    // After reversing, the order is Phonesky, Contacts, Calendar, GmsCore, LoginService, GSF, so
    // GoogleServicesFramework.apk is installed last; size is 6.
    Collections.reverse(installList);
    final int size = installList.size();
    if (installList == null || installList.size() == 0) return;
    if (App.isActivityVisible()) {
      // a named public static class: the fragment manager refuses anonymous fragments
      InstallDialog dialog = new InstallDialog();
      dialog.event = this;
      dialog.installList = installList;
      dialog.size = size;
      // mContext must be a FragmentActivity both for this cast and for runOnUiThread below, or a
      // ClassCastException is thrown.
      dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "noRootInstall");

    } else {
      ((FragmentActivity) mContext).runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(mContext, mContext.getString(R.string.mzw_install_prompt, size), Toast.LENGTH_LONG)
              .show();
        }
      });
      for (int i = 0; i < installList.size(); i++) {
        // isExecute is checked before each APK, so the remaining entries are skipped once it turns
        // false; empty names are skipped too.
        if (!TextUtils.isEmpty(installList.get(i)) && executor.isExecute()) {
          // The third argument is 110 only for the last entry, e.g. index 5 of 6, and 0 for every
          // earlier one.
          Utils.installApkFromSystem(mContext, "/mnt/sdcard/jaldara/com.jaldara.gsfinstaller/"
              + Utils.replaceNullAndSdcard(installList.get(i)),
              i != installList.size() - 1 ? 0 : 110);
          GiService.NO_ROOT = true;
        }
      }
      endCallback(result);
    }
  }

  /**
   * event, installList and size are set by run before show; build reads them to fill the message
   * and to run the installs when OK is pressed.
   */
  public static class InstallDialog extends SimpleDialogFragment {
    InstallEvent event;
    List<String> installList;
    int size;

    @Override
    protected Builder build(Builder builder) {
      builder.setTitle(R.string.mzw_dialog_title);
      builder.setMessage(event.mContext.getString(R.string.mzw_install_prompt, size));
      builder.setPositiveButton(android.R.string.ok, new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          dismiss();
          for (int i = 0; i < installList.size(); i++) {
            if (!TextUtils.isEmpty(installList.get(i)) && event.executor.isExecute()) {
              Utils.installApkFromSystem(event.mContext, "/mnt/sdcard/jaldara/com.jaldara.gsfinstaller/"
                  + Utils.replaceNullAndSdcard(installList.get(i)),
                  i != installList.size() - 1 ? 0 : 110);
              GiService.NO_ROOT = true;
            }
          }
          event.endCallback(event.result);
        }
      });
      // Cancel installs nothing and reports errorCallback in place of the endCallback that follows
      // the OK loop.
      builder.setNegativeButton(android.R.string.cancel, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismiss();
          event.errorCallback(event.result);
        }
      });
      return builder;
    }
  }
}
