package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldara.gsfinstaller.ui.MainActivity.Result;
import com.jaldara.gsfinstaller.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocalCheckEvent implements Runnable {
  private final  Context       context;
  private final  EventBus      eventBus;
  public List<Object> results = new ArrayList<Object>();

  public LocalCheckEvent(Context context) {
    super();
    this.context = context;
    eventBus = EventBus.getDefault();
  }

  private void sleep() {
    try {
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    Utils.checkAppInstalled(context, "com.google.android.gms");
    sleep();
    Result gmsCoreResult = new Result();
    gmsCoreResult.position = 0;
    gmsCoreResult.progress = 100 / 3;
    eventBus.post(gmsCoreResult);
    results.add(gmsCoreResult);

    boolean gsfResult = Utils.checkAppInstalled(context, "com.google.android.gsf");
    sleep();
    Result gsfFrameworkResult = new Result();
    gsfFrameworkResult.position = 0;
    gsfFrameworkResult.progress = 100 * 2 / 3;
    eventBus.post(gsfFrameworkResult);
    results.add(gsfFrameworkResult);

    boolean gslResult = Utils.checkAppInstalled(context, "com.google.android.gsf.login");
    sleep();
    Result gslResult2 = new Result();
    gslResult2.position = 0;
    gslResult2.progress = 100;
    gslResult2.result = true;
    eventBus.post(gslResult2);
    results.add(gslResult2);

    boolean vendingResult = Utils.checkAppInstalled(context, "com.android.vending");
    sleep();
    Result vendingResult2 = new Result();
    vendingResult2.position = 1;
    vendingResult2.progress = 100;
    vendingResult2.result = true;
    eventBus.post(vendingResult2);
    results.add(vendingResult2);

    boolean accountResult = Utils.checkAccount(context);
    sleep();
    Result accountResult2 = new Result();
    accountResult2.position = 2;
    accountResult2.progress = 100;
    accountResult2.result = true;
    eventBus.post(accountResult2);
    results.add(accountResult2);

    JSONObject root = new JSONObject();
    if (gsfResult && gslResult) {
      root.put("key_gservice", true);
    } else {
      root.put("key_gservice", false);
    }
    root.put("key_gplay", vendingResult);
    root.put("key_gconnect", true);
    root.put("key_gaccount", accountResult);
    Object gResult = JSON.toJSONString(root);
    eventBus.post(gResult);
    results.add(gResult);
  }
}
