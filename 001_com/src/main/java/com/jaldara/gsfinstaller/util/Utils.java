/*
 * Static helpers for an installer app: package queries (installed, system flag, label, APK path,
 * version and MD5 details), file checks by size and MD5, network probes through the ping binary,
 * WebView or InetAddress, and intent launches for install, uninstall and the app's own activities.
 * Paths may carry a /mnt/sdcard prefix, which replaceMntSdcard maps to the real external storage
 * root before any file is touched. Shell work is handed to SU.run and SH.run as pm, settings and
 * am command strings. The private getFileMD5 feeds exists, convert2JsonObject and the public MD5
 * overload, and getIpFromPingUrl builds on pingUrl.
 */
package com.jaldara.gsfinstaller.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.ui.FloatingService;
import com.jaldara.gsfinstaller.ui.InstallActivity;
import com.jaldara.gsfinstaller.ui.InstallAdapter.Item;
import com.jaldara.gsfinstaller.ui.InstallAdapter.State;
import com.jaldara.gsfinstaller.ui.LoginActivity;
import com.jaldara.gsfinstaller.ui.UninstallActivity;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell.SH;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell.SU;
import com.jaldara.gsfinstaller.util.wishlist.Toaster;
import com.jaldara.libs.core.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static boolean connectResult = false;

    /**
     * Inserts two entries at the head of the list: a green-titled item keyed sectionGameloft at
     * index 0 and an install-state item keyed Gameloft at index 1. Existing entries shift down by
     * two, and the same list object is returned.
     */
    public static List addPromotionItem(List list, Context context) {
        Item item = new Item(1);
        item.setTitle(context.getString(R.string.mzw_scan_gameloft));
        item.setIconId(R.drawable.mzw_icon_download);
        item.setTitleColor(context.getResources().getColor(R.color.green));
        item.key = "sectionGameloft";
        list.add(0, item);

        Item gameloftItem = new Item(0);
        gameloftItem.key = "Gameloft";
        gameloftItem.setTitle(GameLoftParames.getInstance(context).getName());
        gameloftItem.setStateType(State.INSTALL);
        list.add(1, gameloftItem);
        return list;
    }

    /**
     * Masks each byte with 0xFF so a negative byte yields two hex digits instead of a
     * sign-extended int, then left-pads single digits with a zero. For example, {0x0A, (byte)
     * 0xFF} gives "0aff". Output is lowercase with no separators, and an empty array gives "".
     */
    public static String byteArrayToHex(byte[] bytes) {
        String result = "";

        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(0xFF & bytes[i]);
            if (str.length() == 1) {
                result += "0";
                result += str;
            } else {
                result += str;
            }

            if (i < bytes.length - 1) {
                result = "" + result;
            }
        }

        return result;
    }

    /**
     * True when at least one account of type com.google is registered; the length check covers the
     * empty array returned when there are none.
     */
    public static boolean checkAccount(Context context) {
        AccountManager am = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account[] accounts = am.getAccountsByType("com.google");
        return accounts != null && accounts.length != 0;
    }

    /**
     * A null or empty name returns false at once; otherwise NameNotFoundException leaves pi null,
     * so a missing package yields false instead of throwing.
     */
    public static boolean checkAppInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg))
            return false;
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(pkg, 0);
        } catch (NameNotFoundException ignored) {

        }
        return pi != null;
    }

    /**
     * Queues four commands in a fixed order (airplane mode on, broadcast it, airplane mode off,
     * broadcast again) and returns whatever SU.run returns for them.
     */
    public static List<String> cleanDns() {
        List<String> cmds = new ArrayList<>();
        cmds.add("settings put global airplane_mode_on 1 ");
        cmds.add("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true");
        cmds.add("settings put global airplane_mode_on 0 ");
        cmds.add("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false");
        return SU.run(cmds);
    }

    /**
     * Collects label, versionName, versionCode, the APK's byte length and its MD5 from
     * publicSourceDir into a fastjson object. Returns null when the package is not installed; md5
     * is null if hashing the APK fails.
     */
    public static JSONObject convert2JsonObject(Context context, String pkg) {
        JSONObject jo = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            PackageInfo pai = pm.getPackageInfo(pkg, 0);
            String name = pm.getApplicationLabel(ai).toString();
            int versioncode = pai.versionCode;
            String versionname = pai.versionName;
            String publicSourceDir = ai.publicSourceDir;
            File file = new File(publicSourceDir);
            long size = file.length();
            String md5 = getFileMD5(file);
            jo = new JSONObject();
            jo.put("name", name);
            jo.put("versionname", versionname);
            jo.put("versioncode", versioncode);
            jo.put("size", size);
            jo.put("md5", md5);
        } catch (NameNotFoundException ignored) {

        }
        return jo;
    }

    /**
     * Queues the APK with the system DownloadManager as
     * Download/jaldara/com.jaldara.gsfinstaller/<pkg>.apk in public external storage, shown in the
     * downloads UI with a completion notification. A short toast names the download first; any
     * exception while building or enqueueing shows a long failure toast instead.
     */
    @TargetApi(11)
    public static void downloadByUri(Activity activity, Uri uri, String name, String pkg) {
        try {
            Toaster.showShort(activity, "正在下载" + name);
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(name);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "jaldara/com.jaldara.gsfinstaller/" + pkg + ".apk");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            dm.enqueue(request);
        } catch (Exception ignored) {
            Toaster.showLong(activity, "下载失败，请到应用市场自行下载");
        }
    }

    /**
     * Counts the file as present only when its length equals size. A file of any other length is
     * deleted and false is returned. For example, expecting 1000 bytes and finding 600 removes the
     * file.
     */
    public static boolean exists(String path, long size) {
        if (!TextUtils.isEmpty(path)) {
            path = replaceMntSdcard(path);
            File file = new File(path);
            if ((file.exists() && file.length() == size))
                return true;
            else if (file.exists() && file.length() != size)
                file.delete();
        }
        return false;
    }

    /**
     * All must hold: after the path rewrite, the file exists, has exactly size bytes, and has a
     * non-empty MD5 equal to md5. The comparison is case-sensitive against lowercase hex. Hashing
     * runs before the existence test, so a missing file just gets a null hash; unlike the
     * size-only overload, nothing is deleted.
     */
    public static boolean exists(String path, String md5, long size) {
        boolean exists = false;
        if (!TextUtils.isEmpty(path)) {
            path = replaceMntSdcard(path);
            Logger.getLogger("##md5").d("md5:" + path);
            File file = new File(path);
            String fileMd5 = getFileMD5(file);
            exists = file.exists() && file.length() == size && !TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5);
        }
        return exists;
    }

    /**
     * Returns the installed package's publicSourceDir, or null when the package is not found.
     */
    public static String getApkPath(Context context, String pkgName) {
        String path = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            path = info.publicSourceDir;
        } catch (NameNotFoundException ignored) {

        }
        return path;
    }

    /**
     * pm is assigned before the lookup, so it is non-null whenever info is; a missing package
     * gives null.
     */
    public static String getApplicationName(Context context, String pkgName) {
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getPackageManager();
            info = pm.getApplicationInfo(pkgName, 0);

        } catch (NameNotFoundException ignored) {

        }
        return info == null ? null : (String) pm.getApplicationLabel(info);
    }

    /**
     * Streams the file through a DigestInputStream in 256 KiB reads. Each read updates the digest,
     * so once read returns -1 the digest covers the whole file. Any Throwable, such as a missing
     * file or a read error, leaves the result null.
     */
    private static String getFileMD5(File file) {
        if (file == null)
            return null;
        FileInputStream fis = null;
        DigestInputStream dis = null;
        String fileMD5 = null;

        String filename = file.getAbsolutePath();
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filename);
            dis = new DigestInputStream(fis, md5);
            final byte[] buffer = new byte[256 * 1024];
            while (dis.read(buffer) > 0)
                continue;
            fileMD5 = byteArrayToHex(dis.getMessageDigest().digest());
        } catch (final Throwable ignored) {

        } finally {
            try {
                dis.close();
            } catch (Exception ignored) {

            }
            try {
                fis.close();
            } catch (Exception ignored) {

            }
        }
        return fileMD5;
    }

    /**
     * An empty path gives null; otherwise /mnt/sdcard is mapped to the external storage root
     * before hashing.
     */
    public static String getFileMD5(String path) {
        String result;
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            path = replaceMntSdcard(path);
            result = getFileMD5(new File(path));
        }

        return result;
    }

    public static String getIpFromPingUrl(String url) {
        String res = pingUrl(url);
        Logger.getLogger("##ping").d("get ip");
        String ip = "";
        if (TextUtils.isEmpty(res)) {

        } else {
            Pattern pattern = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+");
            Matcher matcher = pattern.matcher(res);
            if (matcher.find()) {
                matcher.start();
                matcher.end();
                ip = matcher.group();
                Logger.getLogger("##ping").d("match ip");
            }
        }
        return ip;
    }

    /**
     * Maps APK file names to package names by suffix; unknown names give null. Because endsWith is
     * used, a name such as "OldPlay.apk" also maps to com.android.vending.
     */
    public static String getPackageName(String fileName) {
        String packageName = null;
        if (fileName.endsWith("Play.apk")) {
            packageName = "com.android.vending";
        } else if (fileName.endsWith("GmsCore.apk")) {
            packageName = "com.google.android.gms";
        } else if (fileName.endsWith("GoogleLoginService.apk")) {
            packageName = "com.google.android.gsf.login";
        } else if (fileName.endsWith("GoogleServicesFramework.apk")) {
            packageName = "com.google.android.gsf";
        }
        return packageName;
    }

    /**
     * Lists the .apk and .odex locations for the four known packages. An empty pkg gives null, and
     * any other package gives an empty list.
     */
    public static List<String> getSystemPaths(String pkg) {
        List<String> paths = null;
        if (!TextUtils.isEmpty(pkg)) {
            paths = new ArrayList<String>();
            if (pkg.equals("com.google.android.gms")) {
                paths.add("/system/app/GmsCore.apk");
                paths.add("/system/app/GmsCore.odex");
            } else if (pkg.equals("com.google.android.gsf.login")) {
                paths.add("/system/app/GoogleLoginService.apk");
                paths.add("/system/app/GoogleLoginService.odex");
            } else if (pkg.equals("com.google.android.gsf")) {
                paths.add("/system/app/GoogleServicesFramework.apk");
                paths.add("/system/app/GoogleServicesFramework.odex");
            } else if (pkg.equals("com.android.vending")) {
                paths.add("/system/app/Play.apk");
                paths.add("/system/app/Play.odex");
                paths.add("/system/app/Vending.apk");
                paths.add("/system/app/Vending.odex");
                paths.add("/system/app/Phonesky.apk");
                paths.add("/system/app/Phonesky.odex");
            }

            // From KitKat (API 19) on, each entry's directory is rewritten to /system/priv-app;
            // for example, /system/app/Play.apk becomes /system/priv-app/Play.apk.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!paths.isEmpty()) {
                    for (int i = 0; i < paths.size(); i++) {
                        paths.set(i, paths.get(i).replace("/system/app", "/system/priv-app"));
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Only checks whether an su file exists in /system/bin or /system/xbin; nothing is executed.
     */
    public static boolean haveRoot() {
        try {
            File su = new File("/system/bin/su");
            File suxbin = new File("/system/xbin/su");
            if (su.exists() || suxbin.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void installApkFromSystem(final Context context, String path, int requestCode) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        ((Activity) context).startActivityForResult(i, requestCode);

    }

    /**
     * Same VIEW intent without a result; FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity
     * context.
     */
    public static void installApp(Context context, String path) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    /**
     * Looks for an exact process-name match among running processes, then logs and returns the
     * outcome.
     */
    public static boolean isAppRunning(Context context, String processName) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        boolean isRunning = false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(processName)) {
                isRunning = true;
                break;
            }
        }
        Logger.getLogger("##isRunning").d(isRunning);
        return isRunning;
    }

    /**
     * Loads url in a new WebView with JavaScript enabled, handing url, timeout and callback to
     * MyWebViewClient, so any result arrives asynchronously. Creating a WebView needs the UI
     * thread.
     */
    public static void isConnect(Context context, String url, int timeout, final ConnectCallback connectCallback) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new MyWebViewClient(url, timeout, connectCallback));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Variant that reuses a caller-supplied WebView, replacing its WebViewClient and turning on
     * JavaScript.
     */
    @Deprecated
    public static void isConnect(WebView webView, String url, int timeout, final ConnectCallback connectCallback) {
        webView.setWebViewClient(new MyWebViewClient(url, timeout, connectCallback));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * True only when a context is given and the active network exists and reports itself
     * available; a null active network means no connection.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null) { // 连接网络
                return activeNetwork.isAvailable();
            }
        }
        return false;
    }

    /**
     * Resolves url as a host name, then calls InetAddress.isReachable with timeout in
     * milliseconds. An unresolvable host or an IOException gives false. Both steps block, and
     * Android rejects network calls on the main thread.
     */
    public static boolean isReachable(final String url, final int timeout) {
        InetAddress address = null;
        try {
            address = InetAddress.getByName(url.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        boolean reachable = false;
        try {
            reachable = address != null && address.isReachable(timeout);
        } catch (IOException e) {

        }
        return reachable;
    }

    /**
     * Tests FLAG_SYSTEM in ApplicationInfo.flags; a package that is not installed gives false.
     */
    public static boolean isSystemApp(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (NameNotFoundException e) {

            e.printStackTrace();
        }
        return ai != null && ((ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
    }

    /**
     * Treats both the large and the xlarge screen size classes as tablet; the >= on the masked
     * value also admits any class above xlarge.
     */
    @SuppressLint("NewApi")
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        return (xlarge || large);
    }

    /**
     * Starts the vending app's AssetBrowserActivity 200 ms later. The Handler binds to the calling
     * thread's Looper, so the caller needs one, as the main thread has. Only message 1 acts, and a
     * launch failure such as a missing activity is swallowed.
     */
    public static void jumpGoogleLoginActivity(final Context context) {
        Handler initHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            Intent i = new Intent();
                            i.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                            context.startActivity(i);
                        } catch (Throwable ignored) {

                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        initHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Extra keys do not match parameter names: install_flag_json goes under install_flag, and
     * install_flag goes under updateStr1. Readers of the intent must use these keys.
     */
    public static void jumpInstallActivity(Context context, String data, String install_json, String install_flag_json, String install_flag) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, InstallActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("install_json", install_json);
            intent.putExtra("install_flag", install_flag_json);
            intent.putExtra("updateStr1", install_flag);
            context.startActivity(intent);
        }
    }

    /**
     * A null context does nothing.
     */
    public static void jumpLoginActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    public static void jumpUninstallActivity(final Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, UninstallActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Queries MAIN/LAUNCHER activities limited to the package and starts the first one. A missing
     * package, or an app without a launcher activity (next() on an empty list throws), ends in the
     * catch, which only logs.
     */
    public static void openApp(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            Intent ri = new Intent(Intent.ACTION_MAIN, null);
            ri.addCategory(Intent.CATEGORY_LAUNCHER);
            ri.setPackage(pi.packageName);
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(ri, 0);
            ResolveInfo launcherInfo = apps.iterator().next();
            if (launcherInfo != null) {
                String packageName = launcherInfo.activityInfo.packageName;
                String className = launcherInfo.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);

                intent.setComponent(cn);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends 4 pings with a 10 s deadline and succeeds only if each of the 4 lines after the header
     * contains "bytes from". For example, 3 replies followed by a timeout line leave count at 3,
     * so the result is false.
     */
    public static boolean pingIp(String ip) {
        Process process = null;
        int count = 0;
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        try {
            int pingCount = 4, readCount = 0, deadline = 10;
            process = Runtime.getRuntime().exec("/system/bin/ping -c " + pingCount + " -w " + deadline + " " + ip);
            BufferedReader result = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // skip the header line
            String header = result.readLine();
            // Reads exactly pingCount lines; a null line at the end of output simply counts as a
            // miss.
            while (readCount < pingCount) {
                readCount++;
                String str = result.readLine();
                Logger.getLogger("##ping").d(str);
                if (!TextUtils.isEmpty(str)) {
                    if (str.contains("bytes from")) {
                        count++;
                    }

                }
            }
            result.close();
            // waitFor lets ping exit before the finally block destroys the process.
            process.waitFor();
            int status = process.exitValue();
            if (count == pingCount) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Sends one ping with a 2 s deadline and returns only its first output line. That line is ""
     * for an empty url or a failed exec, and null if ping printed nothing, which getIpFromPingUrl
     * treats as empty.
     */
    private static String pingUrl(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        try {
            Process p = Runtime.getRuntime().exec("/system/bin/ping -c " + 1 + " -w " + 2 + " " + url);
            BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            result = buf.readLine();
            buf.close();
            p.destroy();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return result;
    }

    /**
     * Runs SU.run("reboot") on a new thread so the caller does not block.
     */
    public static void reboot(View v) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SU.run("reboot");
            }
        }).start();

    }

    /**
     * Reinstalls the package from its own publicSourceDir with pm install -r through SU.run. When
     * SU.run returns null, it opens the system installer, which needs an Activity context, and
     * starts the floating service with the repair message.
     */
    public static void repairCoc(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(pkgName, 0);
            String path = info.publicSourceDir;
            String command = "pm install -r " + path;
            Logger.getLogger("msg").d("##install:" + path);
            List<String> res = SU.run(command);
            if (res == null) {
                installApkFromSystem(context, path, 0);
                startFloatingService(context, context.getString(R.string.mzw_repairCoc));
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();

        }

    }

    /**
     * Replaces every /mnt/sdcard occurrence with the external storage root. For example,
     * /mnt/sdcard/a.apk becomes /storage/emulated/0/a.apk where that is the root. Empty or null
     * paths pass through unchanged.
     */
    public static String replaceMntSdcard(String path) {
        if (!TextUtils.isEmpty(path)) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (path.contains("/mnt/sdcard")) {
                path = path.replace("/mnt/sdcard", root);
            }
        }
        return path;
    }

    /**
     * Expands *null into the app's download folder first, then *sdcard into /mnt/sdcard/. For
     * example, "*nullx.apk" becomes "/mnt/sdcard/jaldara/com.jaldara.gsfinstaller/x.apk". A null
     * url throws NullPointerException, and the results still carry /mnt/sdcard for
     * replaceMntSdcard to map.
     */
    public static String replaceNullAndSdcard(String url) {

        url = url.replace("*null", "/mnt/sdcard/jaldara/com.jaldara.gsfinstaller/");
        url = url.replace("*sdcard", "/mnt/sdcard/");

        return url;
    }

    /**
     * Shows the no-network message when isNetworkAvailable is false, otherwise the generic error
     * message.
     */
    public static void showErrToast(Context context) {
        if (!Utils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.mzw_error_nonetwork, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.mzw_error_normal, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serialises the array to a JSON string under the data extra and starts FloatingService with
     * it.
     */
    public static void startFloatingService(Context context, JSONArray array) {
        if (context != null) {

            Intent intent = new Intent(context, FloatingService.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", JSONArray.toJSONString(array));
            intent.putExtras(bundle);
            context.startService(intent);
        }
    }

    /**
     * Wraps one message in a single-element array, so "x" is sent as ["x"].
     */
    public static void startFloatingService(Context context, String message) {
        if (context != null) {
            JSONArray array = new JSONArray();
            array.add(message);
            startFloatingService(context, array);
        }
    }

    /**
     * Lists disabled packages through SH.run, strips the package: prefix from each line, and
     * queues pm enable for each one named in pkgs. The queued list goes to SU.run even when empty,
     * and a name given twice in pkgs gets two enable commands.
     */
    public static void thawApp(String... pkgs) {
        List<String> list = SH.run("pm list package -d");
        List<String> cmds = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (String item : list) {
                String pkg = item.substring("package:".length());
                for (int i = 0; i < pkgs.length; i++) {
                    if (pkg.equals(pkgs[i])) {

                        cmds.add("pm enable " + pkg);
                    }
                }
            }
        }
        SU.run(cmds);
    }

    /**
     * Opens the system uninstall dialog through ACTION_DELETE with a package: URI.
     */
    public static void uninstallApkFromSystem(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * Deletes the APK file at publicSourceDir first and runs pm uninstall through SU.run only if
     * that delete succeeded. An empty or uninstalled package returns early.
     */
    public static void uninstallOldApk(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (NameNotFoundException e) {
            return;
        }
        String path = ai.publicSourceDir;
        File file = new File(path);
        boolean uninstalled = false;
        if (file.exists()) {
            uninstalled = file.delete();
        }

        if (uninstalled) {
            SU.run("pm uninstall " + pkg);
        }

    }

    /**
     * Callback that isConnect hands to MyWebViewClient; success carries the outcome.
     */
    public interface ConnectCallback {
        public void connect(boolean success);
    }

}
