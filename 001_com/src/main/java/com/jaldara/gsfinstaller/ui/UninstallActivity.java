/*
 * Screen that removes Google services and the Play Store, then closes the app. On create and on
 * every resume it re-checks which packages are installed and rebuilds the list, and it quits when
 * nothing is left. The action button follows a STATE flow posted on the event bus: START wires it
 * to uninstall, UNINSTALLING disables it, and END marks completion. With root, uninstall hands a
 * list of APK and odex paths to the shared executor, and progress comes back through listener.
 * Without root it asks the system to uninstall each non-system package, so progress is seen only
 * on resume.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.thread.EventListener;
import com.jaldara.gsfinstaller.data.thread.EventResult;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.data.thread.UninstallEvent;
import com.jaldara.gsfinstaller.data.thread.UninstallEvent.Uninstall;
import com.jaldara.gsfinstaller.data.thread.UninstallEvent.UninstallPath;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.InstallCheck.GOOGLE;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell;
import com.jaldara.gsfinstaller.util.wishlist.Toaster;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity for uninstalling google services
 */
public class UninstallActivity extends BaseActivity {

    /**
     * True from the moment uninstall starts until the listener's onEnd or the non-root pass clears
     * it. While it is set, back and up navigation only show a toast and onResume keeps the button
     * disabled.
     */
    boolean uninstalling;

    UninstallAdapter uninstallAdapter;

    @InjectView(android.R.id.list)
    PinnedSectionListView listView;

    @Inject
    SingleThreadExecutor executor;

    @Inject
    InstallCheck installCheck;

    @InjectView(R.id.button)
    TextView button;


    /**
     * Set by the listener as each package is reported. gsf and gsf.login must both be set before
     * the services row is checked, while gms is recorded but never checks a row.
     */
    boolean uninstallGms;
    boolean uninstallGsf;
    boolean uninstallLogin;
    boolean uninstallPlay;

    /**
     * Receives progress from the root-path UninstallEvent. onChangeStatus and onEnd move to the UI
     * thread before touching views or the adapter, while onStart only posts to the bus.
     */
    EventListener listener = new EventListener() {

        @Override
        public void onStart(EventResult result) {
            EventBus.getDefault().post(STATE.UNINSTALLING);
        }

        @Override
        public void onChangeStatus(final EventResult result) {
            // The event reuses one result for every package: its message is read now, not when the
            // UI thread runs.
            final String msg = result != null ? result.getMsg() : null;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The message is the package name just removed. Play's row is checked at once
                    // because it is a single package: receiving com.android.vending checks
                    // code_vending.
                    if (msg != null) {
                        if (msg.equals("com.android.vending")) {
                            uninstallPlay = true;
                            if (uninstallAdapter != null) {
                                uninstallAdapter.updateItemChecked("code_vending");
                            }
                        } else if (msg.equals("com.google.android.gms")) {
                            uninstallGms = true;
                        } else if (msg.equals("com.google.android.gsf")) {
                            uninstallGsf = true;
                        } else if (msg.equals("com.google.android.gsf.login")) {
                            uninstallLogin = true;
                        }

                        // Services count as one row, so code_gsf is checked only after both gsf
                        // and gsf.login have been reported, in either order.
                        if (uninstallGsf && uninstallLogin) {
                            if (uninstallAdapter != null) {
                                uninstallAdapter.updateItemChecked("code_gsf");
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onEnd(EventResult result) {
            // Cleared before the UI work so back navigation works again, then END, the toast and
            // App.finishActivities follow on the UI thread.
            uninstalling = false;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    EventBus.getDefault().post(STATE.END);
                    Toaster.showShort(UninstallActivity.this, R.string.mzw_uninstalled);
                    App.finishActivities();
                }
            });

        }
    };

    @Override
    public void onBackPressed() {
        // Back is swallowed while removal is running so this screen and its listener stay up until
        // onEnd.
        if (uninstalling) {
            Toast.makeText(this, getString(R.string.mzw_uninstalling), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall);
        // Views must be bound and Dagger fields injected before the STATE.START post, which may
        // reach the handler that touches button, and before installCheck is read below.
        ButterKnife.inject(this);
        App.get(this).inject(this);
        EventBus.getDefault().post(STATE.START);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The package state is refreshed first so the NONE check sees the device as it is now.
        // With nothing to remove, the activity toasts and finishes.
        updateInstallState(this);
        if (installCheck.google == GOOGLE.NONE) {
            Toast.makeText(this, R.string.mzw_uninstall_none, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.uninstall_menu, menu);
        return true;
    }

    // Called on the main thread when a STATE event is posted
    public void onEventMainThread(STATE state) {
        // START re-enables the button, because setOnClickListener makes a view clickable again
        // after UNINSTALLING turned that off. END keeps the gray background set by UNINSTALLING.
        if (state == STATE.START) {
            button.setText(R.string.mzw_btn_uninstall);
            button.setBackgroundResource(R.color.orange);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    uninstall(null);

                }
            });
        } else if (state == STATE.UNINSTALLING) {
            button.setText(R.string.mzw_uninstalling);
            button.setBackgroundResource(R.color.gray);
            button.setClickable(false);
        } else if (state == STATE.END) {
            button.setText(R.string.mzw_uninstalled);
            button.setClickable(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation is blocked the same way back is. It returns false while
                // uninstalling, so the item counts as unhandled.
                if (uninstalling) {
                    Toast.makeText(this, getString(R.string.mzw_uninstalling), Toast.LENGTH_SHORT).show();
                } else {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.activityResumed();
        // Re-checked on every resume because the non-root path leaves this screen for system
        // uninstall dialogs. The button and the list are rebuilt from whatever is still installed.
        updateInstallState(this);
        if (uninstalling) {
            EventBus.getDefault().post(STATE.UNINSTALLING);
        } else {
            EventBus.getDefault().post(STATE.START);
        }

        // Once nothing is left, for example after the last system uninstall dialog was confirmed,
        // App.finishActivities is called instead of showing an empty list.
        if (installCheck.google == GOOGLE.NONE) {
            Toast.makeText(this, R.string.mzw_uninstall_end, Toast.LENGTH_SHORT).show();
            App.finishActivities();
        } else {
            // A new adapter reads installCheck in its constructor, so it must be built after
            // updateInstallState above.
            uninstallAdapter = new UninstallAdapter(this, R.layout.list_item);
            listView.setAdapter(uninstallAdapter);
            uninstallAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Uninstalls Google services and Play Store.
     * 
     * @param v
     *            not used
     */
    public void uninstall(View v) {
        MobclickAgent.onEvent(this, "10003");
        // Set before the thread starts so the button and back handling switch over at once, not
        // after the path scan.
        uninstalling = true;
        EventBus.getDefault().post(STATE.UNINSTALLING);
        new Thread(new Runnable() {

            @Override
            public void run() {

                // With root, remove the files directly; otherwise ask the system to uninstall
                if (Shell.SU.available()) {

                    // Root path: the executor runs the event that removes every collected path and
                    // reports each package, and then the end, through listener.
                    Uninstall remove = new Uninstall();
                    remove.setPaths(getUninstallPaths());
                    UninstallEvent event = new UninstallEvent(UninstallActivity.this, remove);
                    event.register(listener);
                    executor.setExecute(true);
                    executor.execute(event);
                } else {
                    List<UninstallPath> paths = getUninstallPaths();
                    // Reversed so Play Store, listed last by getUninstallPaths, is offered first
                    // and gms last. For example, ALL with no extra files gives vending, gsf.login,
                    // gsf, gms.
                    Collections.reverse(paths);
                    int count = 0;
                    for (UninstallPath uninstallPath : paths) {
                        if (!TextUtils.isEmpty(uninstallPath.getPname())) {
                            // System apps are skipped here; only packages that are not system apps
                            // get a system uninstall request and are counted.
                            if (!Utils.isSystemApp(UninstallActivity.this, uninstallPath.getPname())) {
                                count = count + 1;
                                Utils.uninstallApkFromSystem(UninstallActivity.this, uninstallPath.getPname());
                            }
                        }
                    }
                    // A count of 0 means nothing could be requested without root, so the error is
                    // shown and the button is reset. Otherwise the requests are with the system, so
                    // the flag is cleared and onResume rebuilds the button from what is left. For
                    // example, four entries with gms a system app give a count of 3.
                    if (count == 0) {
                        Toaster.showShort(UninstallActivity.this, R.string.mzw_error_noroot_uninstall);
                        EventBus.getDefault().post(STATE.START);
                        uninstalling = false;
                    } else {
                        uninstalling = false;
                    }

                }

            }
        }).start();
    }

    /**
     * Builds the removal list for the current install state: the three services packages for
     * NOPLAY, Play for NOGSERVICE, all four for ALL, and nothing for NONE. A package whose APK
     * path is empty is skipped entirely.
     */
    final List<UninstallPath> getUninstallPaths() {
        List<String> pakeages = new ArrayList<String>();
        if (installCheck.google == GOOGLE.NOPLAY) {
            pakeages.add("com.google.android.gms");
            pakeages.add("com.google.android.gsf");
            pakeages.add("com.google.android.gsf.login");
        } else if (installCheck.google == GOOGLE.NOGSERVICE) {
            pakeages.add("com.android.vending");
        } else if (installCheck.google == GOOGLE.ALL) {
            pakeages.add("com.google.android.gms");
            pakeages.add("com.google.android.gsf");
            pakeages.add("com.google.android.gsf.login");
            pakeages.add("com.android.vending");
        }
        List<UninstallPath> uninstallPaths = new ArrayList<UninstallPath>();

        for (String pname : pakeages) {
            UninstallPath mPath = new UninstallPath();
            String path = Utils.getApkPath(this, pname);
            if (!TextUtils.isEmpty(path)) {
                mPath.setPath(path);
                mPath.setPname(pname);
                uninstallPaths.add(mPath);
                // For an APK under /data/app, any existing files that Utils.getSystemPaths returns
                // for the same package are added as extra entries.
                if (path.startsWith("/data/app")) {
                    List<String> systemPaths = Utils.getSystemPaths(pname);

                    if (systemPaths != null && !systemPaths.isEmpty()) {

                        for (String apkPath : systemPaths) {
                            UninstallPath mUPath = null;
                            if (new File(apkPath).exists()) {
                                mUPath = new UninstallPath();
                                mUPath.setPath(apkPath);
                                mUPath.setPname(pname);
                                uninstallPaths.add(mUPath);
                            }
                        }
                    }
                }
                // For a system APK, the sibling odex with the same base name is added if it
                // exists, so /system/app/Foo.apk gives /system/app/Foo.odex.
                if (path.startsWith("/system/app") || path.startsWith("/system/priv-app")) {
                    String odex = path.substring(0, path.lastIndexOf(".")) + ".odex";
                    UninstallPath mUPath = null;
                    if (new File(odex).exists()) {
                        mUPath = new UninstallPath();
                        mUPath.setPath(odex);
                        mUPath.setPname(pname);
                        uninstallPaths.add(mUPath);
                    }
                }
            }

        }

        return uninstallPaths;
    }

    /**
     * Services count as installed only when both gsf and gsf.login exist. That result and the Play
     * result go into installCheck, whose google value this screen and its adapter then read.
     */
    public void updateInstallState(Context context) {
        boolean gsf = Utils.checkAppInstalled(context, "com.google.android.gsf");
        boolean gms = Utils.checkAppInstalled(context, "com.google.android.gms");
        boolean gsflogin = Utils.checkAppInstalled(context, "com.google.android.gsf.login");
        boolean vending = Utils.checkAppInstalled(context, "com.android.vending");
        Boolean gsfinstalled = false;
        if (gsf && gsflogin) {
            gsfinstalled = true;
        }
        installCheck.setResult(gsfinstalled, vending, null, null);
    }

    /**
     * Phases of the action button, posted on the event bus and applied by onEventMainThread.
     */
    enum STATE {
        START, UNINSTALLING, END;
    }
}
