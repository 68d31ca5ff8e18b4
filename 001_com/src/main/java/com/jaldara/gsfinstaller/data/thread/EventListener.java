/*
 * Receives an event's life cycle. Every method is an empty default, so a subclass overrides only
 * what it needs, and BaseEvent calls them only when a listener is registered.
 */
package com.jaldara.gsfinstaller.data.thread;

public abstract class EventListener {

    /**
     * @return void
     * @Description: 开始执行回调
     */
    public void onStart(EventResult result) {
    }

    /**
     * @return void
     * @Description: 过程回调
     */
    public void onProgress(EventResult result) {
    }

    /**
     * @return void
     * @Description: 正常结束回调
     */
    public void onEnd(EventResult result) {
    }

    /**
     * @return void
     * @Description: 错误结束回调
     */
    public void onError(EventResult result) {
    }

    /**
     * @return void
     * @Description: 状态改变回调
     */
    public void onChangeStatus(EventResult result) {
    }
}
