/*
 * Mutable record that an event fills and passes to every listener callback: status, a numeric code
 * with a message, and download progress. One instance lives per event and is reused, so a listener
 * that keeps it sees later updates.
 */
package com.jaldara.gsfinstaller.data.thread;

public class EventResult {

    public final static int CODE_NO_ROOT = 1000;
    public final static int CODE_HOST_EXISTS = 1001;
    // 1xxx 运行错误
    public final static int CODE_OTHER = 1999;

    // 2xxx 运行正确
    public final static int CODE_SUCCESS = 2000;

    /**
     * Falls in the 1xxx error range even though it is declared after the success code.
     */
    public final static int CODE_IO = 1002;

    public final static String MSG_NO_ROOT = "no root";

    public final static String MSG_HOST_EXISTS = "host already exists";

    private EventStatus status;

    private long length;

    /**
     * Percent value taken from the download manager.
     */
    private int progress;

    private long speed;

    private String msg;

    /**
     * Defaults to 0, which matches none of the declared codes; only the error paths shown here set
     * it.
     */
    private int code;

    private long totalLength;

    public int getCode() {
        return code;
    }

    public long getLength() {
        return length;
    }

    public String getMsg() {
        return msg;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    public EventStatus getStatus() {
        return status;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStatus(EventStatus status) {
        this.status = status;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
