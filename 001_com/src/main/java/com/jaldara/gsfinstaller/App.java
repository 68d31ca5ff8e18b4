/*
 * Sets up the process-wide application object and the shared state other code reaches through
 * static members. onCreate builds the Dagger object graph from Modules and injects this object's
 * DexLoder and DMWrapper fields. It then starts ImageLoader, the configuration, DMWrapper,
 * MobclickAgent and DexLoder, in that order. The lifecycle callbacks keep the static activities
 * list in step with created and destroyed activities and report resume and pause to MobclickAgent.
 * Push set-up runs only in the process whose name equals the package name. getDeviceId returns an
 * id cached in SharedPreferences, or else the telephony id, or else a random UUID.
 */
package com.jaldara.gsfinstaller;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.altetix.sdk.analystic.analytics.AnalysticAgent;
import com.altetix.sdk.push.api.IMsgReceiver;
import com.altetix.sdk.push.api.SmartPush;
import com.altetix.sdk.push.api.SmartPushOpenUtils;
import com.jaldara.gsfinstaller.ui.MainActivity;
import com.jaldara.gsfinstaller.ui.MzwReceriver;
import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksCompat;
import com.jaldara.gsfinstaller.util.activitylifecyclecallbackscompat.ApplicationHelper;
import com.jaldara.libs.core.config.Config;
import com.jaldara.libs.core.config.Configuration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pelnelor.sdk.push.PushAPI;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.umeng.analytics.MobclickAgent;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

@Config(globalBasePath = "$sdcard/jaldara", publicBasePath = "$global/$pkgname/", sign = -768777531)
public class App extends Application {
    static {
        // Class.forName with one argument also initialises the class, so Task's static setup runs
        // as soon as App is loaded; if Task is absent, the exception is swallowed and startup goes
        // on.
        try {
            Class.forName("com.jaldara.libs.core.thread.Task");
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * This takes the simple name of the framework Application class, not App, so every log line
     * from this file is tagged "Application".
     */
    static final String TAG = Application.class.getSimpleName();

    /**
     * The cast assumes the manifest names App as the application class; any other application
     * object makes this throw ClassCastException.
     */
    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }

    /**
     * Assigned at the start of onCreate, so it stays null until the application has been created.
     */
    public static App instance;

    /**
     * Filled and emptied only through addActivity and removeActivity, which the lifecycle
     * callbacks below call on create and destroy.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    /**
     * Holds only the result of the latest activityResumed or activityPaused call; it keeps no
     * count, so the last caller decides the value.
     */
    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    private static boolean activityVisible;

    /**
     * A null activity is ignored, and the contains check means an activity already in the list is
     * not added a second time.
     */
    public static void addActivity(Activity ac) {
        if (ac == null) {
            return;
        }
        if (!activities.contains(ac)) {
            activities.add(ac);
        }
    }

    /**
     * A null activity is ignored, and an activity that is not in the list is left alone; matching
     * uses equals, as List.contains and List.remove do.
     */
    public static void removeActivity(Activity ac) {
        if (ac == null) {
            return;
        }
        if (activities.contains(ac)) {
            activities.remove(ac);
        }
    }

    /**
     * Asks each tracked activity to finish but does not clear the list; each entry leaves later,
     * when onActivityDestroyed passes it to removeActivity.
     */
    public static void finishActivities() {
        for (Activity ac : activities) {
            ac.finish();
        }
    }

    /**
     * Only the first successful call does the lookup, because the result is stored under key
     * "deviceId" in the prefs file of the same name; later calls return the stored value
     * unchanged.
     */
    public static String getDeviceId(Context context) {
        final String SessionKey = "deviceId";
        SharedPreferences prefs = context.getSharedPreferences("deviceId",
                Context.MODE_PRIVATE);
        String deviceId = prefs.getString(SessionKey, null);
        // TextUtils.isEmpty treats null and "" alike, so a stored empty string also starts a new
        // lookup.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(TELEPHONY_SERVICE);
                // If getDeviceId throws, for example because the permission is missing, the catch
                // below discards the exception and deviceId stays null.
                deviceId = tm.getDeviceId();
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(deviceId)) {
                // Used when the telephony id is null or empty: the 36-character UUID string loses
                // its 4 dashes and leaves 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SessionKey, deviceId);
            // commit writes to disk synchronously before returning, so the value is on disk before
            // this method returns.
            editor.commit();

        }
        return deviceId;
    }

    /**
     * Looks up this pid among the running processes and compares that process's name with the
     * package name; the default main process is named after the package, while a process declared
     * with another name gives false. If the pid is not in the list, the result is also false.
     */
    private boolean isAppProcess() {

        Context context = this.getApplicationContext();
        int pid = android.os.Process.myPid();
        String process = null;

        boolean isAppProcess = false;

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : list) {
            if (pid == appProcess.pid) {
                process = appProcess.processName;

                isAppProcess = process.equals(context.getPackageName());
                break;
            }
        }
        return isAppProcess;
    }

    public static boolean rom_load_exception = true;
    public static String ROM = null;
    /**
     * This field and dmWrapper are filled by objectGraph.inject(this) in onCreate and are null
     * before that call.
     */
    @Inject
    DexLoder dexLoder;
    @Inject
    DMWrapper dmWrapper;
    private ObjectGraph objectGraph;


    /**
     * Gives other classes access to the shared graph; Dagger accepts only classes listed in the
     * Modules injects array, and objectGraph is null until onCreate has run.
     */
    public void inject(Object object) {
        objectGraph.inject(object);
    }

    /**
     * Passed to ApplicationHelper.registerActivityLifecycleCallbacks in onCreate; the callbacks
     * are the only code in this file that changes the activities list.
     */
    private ActivityLifecycleCallbacksCompat mActivityLifecycleCallbacks = new ActivityLifecycleCallbacksCompat() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "onActivityCreated activity=" + activity);
            // MainActivity is never added, so finishActivities leaves it running while every other
            // tracked activity is finished.
            if (activity instanceof MainActivity) {

            } else {
                App.addActivity(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted activity=" + activity);

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed activity=" + activity);
            // MobclickAgent gets a matching onResume and onPause for each activity, sent from
            // these central callbacks.
            MobclickAgent.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused activity=" + activity);
            MobclickAgent.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped activity=" + activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.d(TAG, "onActivitySaveInstanceState activity=" + activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed activity=" + activity);
            // For MainActivity this finds nothing to remove, because onActivityCreated never added
            // it.
            App.removeActivity(activity);
        }


    };


    @Override
    public void onCreate() {
        super.onCreate();
        // instance and the graph are set up before anything else, because the injection fills the
        // dmWrapper and dexLoder fields that are used further down in this method.
        instance = this;
        objectGraph = ObjectGraph.create(new Modules(this));
        objectGraph.inject(this);

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The isInited check stops a second init call on the ImageLoader singleton if this method
        // runs again within the same process.
        if (!imageLoader.isInited()) {
            // The same drawable is shown while loading, for an empty URI and on failure; images
            // are cached both in memory and on disk.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(com.gsfinstaller.oneplus.R.drawable.mzw_logo)
                    .showImageForEmptyUri(com.gsfinstaller.oneplus.R.drawable.mzw_logo)
                    .showImageOnLoading(com.gsfinstaller.oneplus.R.drawable.mzw_logo)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getApplicationContext()).defaultDisplayImageOptions(defaultOptions).imageDownloader(new BaseImageDownloader(this)).build();
            imageLoader.init(config);
        }
        Configuration.getConfiguration().buildConfig(this);
        dmWrapper.init(getApplicationContext());

        MobclickAgent.updateOnlineConfig(this);

        dexLoder.init(this);

        ApplicationHelper.registerActivityLifecycleCallbacks(this, mActivityLifecycleCallbacks);

        // Every process of the app creates an App, so push set-up is limited to the main process;
        // other processes only log.
        if (!isAppProcess()) {
            Log.i("BaseApp", "service application create");
        } else {
            startPushService();
            // PushAPI set-up runs only when this process is not the PushAPI master service
            // process; the tag list holds exactly one entry.
            if (!PushAPI.isMasterServiceProcess(this)) {
                List<TagEntity> tags = new ArrayList<TagEntity>();
                tags.add(new TagEntity("mzw_google_installer",17));
                PushAPI.setAppTags(this, tags);
                PushAPI.registerReceiver(this, MzwReceriver.class);
                PushAPI.setDaemon(this, true);
                PushAPI.startWork(this);
            }
        }

    }
    /**
     * The receiver is registered before SmartPush.registerService is called, and it saves the
     * token and binds it to the device id from getDeviceId.
     */
    private void startPushService() {
        SmartPush.registerReceiver(new IMsgReceiver() {

            @Override
            public void onDeviceToken(byte[] deviceToken) {
                String token = null;
                // A null or zero-length token array gives a null token, and that null is still
                // saved and bound just like a real token.
                if (deviceToken == null || deviceToken.length <= 0) {
                    token = null;
                } else {
                    token = SmartPushOpenUtils.convertDeviceTokenArrary(deviceToken);
                }
                SmartPushOpenUtils.saveDeviceToken(App.this, token);
                AnalysticAgent.bindPlayerIdToToken(App.this,token,getDeviceId(App.this));

            }

            @Override
            public void onMessage(String msg) {
                // Pass-through messages are only logged; they start no other action.
                Log.i("PUSH", "透传消息:" + msg);

            }
        });
        SmartPush.registerService(this);

    }

    /**
     * Saves the token first and then broadcasts it, using the same string as both the intent
     * action and the extra key.
     */
    private void sendDeviceTokenGeterBroadcast(String ret) {
        SmartPushOpenUtils.saveDeviceToken(this, ret);
        Intent intent = new Intent("com.altetix.sdk.push.devicetoken");
        intent.putExtra("com.altetix.sdk.push.devicetoken", ret);
        sendBroadcast(intent);
    }
}
