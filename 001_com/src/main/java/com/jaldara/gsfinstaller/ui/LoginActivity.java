/*
 * Entry screen that routes the user depending on which required packages are installed. onCreate
 * inflates the layout, binds views, injects installCheck and dexLoder, loads the "mzw_gameloft"
 * online config into GameLoftParames and wires the buttons. Each onResume runs installCheck.check:
 * unless google is ALL, the result goes to the install screen and this activity finishes.
 * Otherwise the market button is rebound. login sets Install.isDisplay when it starts the floating
 * service, and onRestart stops that service and clears the flag.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.GameLoftParames;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.Utils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {
    @Inject
    InstallCheck installCheck;
    @Inject
    DexLoder dexLoder;
    @InjectView(android.R.id.button1)
    View button1;
    @InjectView(R.id.mzw_btn_vpn)
    View btn_vpn;
    @InjectView(R.id.mzw_btn_gmaeloft)
    View btn_gameloft;
    @InjectView(R.id.floatingButton)
    View floatingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife must run after setContentView because it finds views in the inflated layout.
        // The App injection that follows fills installCheck and dexLoder, which are used later in
        // this method.
        ButterKnife.inject(this);
        App.get(this).inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Safe to dereference because setSupportActionBar was just given a toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        String cache = MobclickAgent.getConfigParams(this, "mzw_gameloft");
        GameLoftParames.getInstance(this).init(cache);
        // DexLoder.inited is static, so an activity recreated in the same process skips init once
        // the flag has been set.
        if (!DexLoder.inited)
            dexLoder.init(this);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(null);
            }
        });
        btn_vpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, VpnActivity.class);
                startActivity(intent);
            }
        });
        // The market button is only shown and given a listener here when GameLoftParames reports
        // inited. Otherwise it keeps the visibility set by the layout.
        if (GameLoftParames.getInstance(this).inited) {
            btn_gameloft.setVisibility(View.VISIBLE);
            gameLoftClick(LoginActivity.this);
        }
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floating(null);
            }
        });
    }

    /**
     * Opens a settings screen chosen by the rom string. The rom comes from dexLoder.getRom when
     * App.rom_load_exception is set, and from App.ROM otherwise. "miui" opens the app details page
     * for the package, "flyme" opens the vendor security activity with a packageName extra, and
     * anything else, including null or empty, opens general Settings. The view argument is not
     * read; onCreate passes null.
     */
    public void floating(View view) {
        String rom;
        if (App.rom_load_exception)
            rom = dexLoder.getRom(this);
        else
            rom = App.ROM;
        // The isEmpty check keeps a null rom from reaching equals.
        if (!TextUtils.isEmpty(rom) && rom.equals("miui")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + "com.jaldara.gsfinstaller"));
            startActivity(intent);
        } else if (!TextUtils.isEmpty(rom) && rom.equals("flyme")) {
            Intent intent = new Intent();
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
            intent.putExtra("packageName", "com.jaldara.gsfinstaller");
            startActivity(intent);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Sets a listener that opens the market app when it is installed. Otherwise the listener logs
     * event "10006" and downloads the APK from the configured URL, or from the fixed fallback when
     * that is empty. Each call replaces the previous listener; it is called from onCreate and from
     * every onResume that finds google ALL. context must be an Activity for the cast below, and
     * both callers pass this activity.
     */
    private void gameLoftClick(final Context context) {
        btn_gameloft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utils.checkAppInstalled(context, "com.gameloft.market")) {
                    Utils.openApp(context, "com.gameloft.market");
                } else {
                    MobclickAgent.onEvent(context, "10006");
                    String url = GameLoftParames.getInstance(context).getUrl();
                    Uri uri = !TextUtils.isEmpty(url) ? Uri.parse(url) : Uri
                            .parse("http://downloads.example/apps/com.gameloft.market.apk");
                    Utils.downloadByUri((Activity) context, uri,
                            GameLoftParames.getInstance(context).getName(),
                            "gameloft");
                }
            }
        });
    }


    /**
     * Opens the account login screen and starts the floating service with a login hint. It then
     * sets Install.isDisplay so onRestart stops the service when the user comes back.
     */
    public void login(View view) {
        Utils.jumpGoogleLoginActivity(this);
        Utils.startFloatingService(this, getString(R.string.mzw_gaccount_login));
        Install.isDisplay = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with App.activityPaused in onPause.
        App.activityResumed();
        String json = installCheck.check(this);
        // Any google state other than ALL converts the JSON, opens InstallActivity by a class name
        // built from the package name, and finishes this screen so back does not return to it.
        if (installCheck.google != InstallCheck.GOOGLE.ALL) {
            installCheck.setJsonThenConvert2Result(json);
            Intent intent = new Intent();
            intent.setClassName(this.getPackageName(), this.getPackageName() + ".ui.InstallActivity");
            startActivity(intent);
            finish();
        } else {
            gameLoftClick(LoginActivity.this);
            // With google ALL and gaccount also true, App.finishActivities runs.
            if (installCheck.gaccount) {
                App.finishActivities();
            }
        }
    }


    @Override
    protected void onRestart() {
        // Returning from the login screen stops FloatingService once, and clearing the flag keeps
        // a later restart from stopping it again.
        if (Install.isDisplay) {
            Intent intent = new Intent(LoginActivity.this, FloatingService.class);
            stopService(intent);
            Install.isDisplay = false;
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.activityPaused();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }


}
