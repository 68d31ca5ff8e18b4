/*
 * Defines the common base for install steps that run as Runnables on a SingleThreadExecutor. Each
 * subclass supplies a payload and a status, and reports its life cycle to at most one
 * EventListener through one shared EventResult. Callers construct an event, call register, then
 * hand the event to the executor. The callback helpers do nothing when no listener is registered.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.os.Build;
import android.text.TextUtils;

public abstract class BaseEvent<T> implements Runnable {

    public final static String EVENT_DOWNLOAD = "download";
    public final static String EVENT_UPZIP = "upzip";
    public final static String EVENT_CHMOD = "chmod";
    public final static String EVENT_MV = "mv";
    public final static String EVENT_INSTALL = "install";
    public final static String EVENT_HOST = "host";
    public final static String EVENT_REBOOT = "reboot";
    public final static String EVENT_WEBVIEW = "webview";


    /**
     * Payload that describes the step; it stays null when the constructor rejected its input.
     */
    protected T dto;

    protected EventResult result;

    protected EventListener listener;

    /**
     * A null payload, or a String payload that is empty, makes the constructor return early, so
     * both dto and result stay null for that instance.
     */
    public BaseEvent(T dto) {
        if (dto == null
                || (dto instanceof String && TextUtils.isEmpty((String) dto))) {
            return;
        }
        this.dto = dto;
        result = new EventResult();
        // getEventType is an overridden method called from the constructor, so it must not depend
        // on subclass fields, which are not yet set at this point.
        result.setStatus(getEventType());
    }

    /**
     * Replaces any earlier listener and returns this, so construction and registration chain in
     * one expression.
     */
    public BaseEvent register(EventListener l) {
        listener = l;
        return this;
    }

    abstract EventStatus getEventType();

    void startCallback(EventResult result) {
        if (listener != null) {
            listener.onStart(result);
        }
    }

    void progressCallback(EventResult result) {
        if (listener != null) {
            listener.onProgress(result);
        }
    }

    void endCallback(EventResult result) {
        if (listener != null) {
            listener.onEnd(result);
        }
    }

    void errorCallback(EventResult result) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    void statusCallback(EventResult result) {
        if (listener != null) {
            listener.onChangeStatus(result);
        }
    }

    /**
     * True from API level 18 upward; HostEvent uses it to choose between appending through
     * RunDebugger and rewriting the file directly.
     */
    protected boolean onlyShellInjectionCanExecute() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * A task counts as cancelled whenever the shared executor's execute flag is false.
     */
    protected boolean isTaskCanceled(SingleThreadExecutor executor) {
        return !executor.isExecute();
    }
}
