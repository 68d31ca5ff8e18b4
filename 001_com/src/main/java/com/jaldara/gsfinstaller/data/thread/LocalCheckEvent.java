/*
 * Checks a set of Google components on the calling thread and reports each step both on the
 * default EventBus and in the public results list. Five Result objects are posted in order, each
 * after a check and a 500 ms pause, advancing position and progress. A JSON string summarising the
 * installed-state flags follows them. Subscribers see each item as soon as it is posted, while
 * results keeps the same items in the same order.
 */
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
  /**
   * Appended to during run in post order: five Result objects, then the JSON String.
   */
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
    // Integer arithmetic: 100 / 3 gives 33 and 100 * 2 / 3 gives 66, so position 0 goes 33, 66,
    // then 100.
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
    Result loginServiceResult = new Result();
    loginServiceResult.position = 0;
    loginServiceResult.progress = 100;
    loginServiceResult.result = true;
    eventBus.post(loginServiceResult);
    results.add(loginServiceResult);

    boolean vendingResult = Utils.checkAppInstalled(context, "com.android.vending");
    sleep();
    Result playStoreResult = new Result();
    playStoreResult.position = 1;
    playStoreResult.progress = 100;
    playStoreResult.result = true;
    eventBus.post(playStoreResult);
    results.add(playStoreResult);

    boolean accountResult = Utils.checkAccount(context);
    sleep();
    Result googleAccountResult = new Result();
    googleAccountResult.position = 2;
    googleAccountResult.progress = 100;
    googleAccountResult.result = true;
    eventBus.post(googleAccountResult);
    results.add(googleAccountResult);

    JSONObject root = new JSONObject();
    // key_gservice is true only when both com.google.android.gsf and com.google.android.gsf.login
    // are reported installed.
    if (gsfResult && gslResult) {
      root.put("key_gservice", true);
    } else {
      root.put("key_gservice", false);
    }
    root.put("key_gplay", vendingResult);
    root.put("key_gconnect", true);
    root.put("key_gaccount", accountResult);
    // fastjson serialises root into a String, which is posted as its own event type, separate from
    // Result, so subscribers can tell the summary from the progress steps.
    Object gResult = JSON.toJSONString(root);
    eventBus.post(gResult);
    results.add(gResult);
  }
}
