/*
 * Background service that drives an analytics engine through start commands. onCreate builds the
 * engine once, from a fixed batch policy, the package name and the ROOT constants read from
 * AnalyticsType. Each later command carries an integer operation extra that starts the engine,
 * ends it, or records one LogBean event with an optional policy. Binding is not supported, and
 * every failure is printed and swallowed.
 */
package com.jaldara.libs.function.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jaldara.libs.function.analytics.analyticer.Analyticer;
import com.jaldara.libs.function.analytics.analyticer.impl.MzwAnalytics;
import com.jaldara.libs.function.analytics.domain.AnalyticsPolicy;
import com.jaldara.libs.function.analytics.domain.LogBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LogService extends Service {
    /** 日志分析引擎 */
    private Analyticer engine;

    /** 策略 */
    private AnalyticsPolicy policy;

    /**
     * 取得 AnalyticsType 中以 ROOT 开头的常量值
     * 
     * @return
     */
    private String[] getNumbers() {
        String[] numbers = null;
        try {
            // Reflection picks each public field whose name starts with ROOT and reads it
            // statically through field.get(null); any failure, such as a non-String value,
            // discards everything collected and yields an empty array.
            Field[] fields = AnalyticsType.class.getFields();
            List<String> sets = new ArrayList<String>();
            for (int i = 0; fields != null && i < fields.length; i++) {
                Field field = fields[i];
                if (field.getName().startsWith("ROOT")) {
                    sets.add((String) field.get(null));
                }
            }
            numbers = sets.toArray(new String[0]);
        } catch (Throwable e) {
            e.printStackTrace();
            numbers = new String[0];
        }
        return numbers;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            policy = AnalyticsPolicy.BATCH_LAUNCH_STOP;
            engine = MzwAnalytics
                    .getInstance("http://stat.tracker.example/mzw_tongji.php", this.getPackageName(), getNumbers());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // -3: 开始, -2: 结束, -1: 记录日志
            int operation = intent.getIntExtra("operation", 0);
            if (operation == -3) {
                engine.start(this, policy);
            } else if (operation == -2) {
                engine.end(this);
            } else if (operation == -1) {
                LogBean log = (LogBean) intent.getSerializableExtra("logbean");
                // The policy stays null when the extra is missing or cannot be cast, and the event
                // then goes through the overload that takes no policy.
                AnalyticsPolicy eventPolicy = null;
                try {
                    eventPolicy = (AnalyticsPolicy) intent.getSerializableExtra("policy");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (eventPolicy != null) {
                    engine.onEvent(this, log, eventPolicy);
                } else {
                    engine.onEvent(this, log);
                }
                Log.i("mzw_send_ana", "log event " + engine);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
