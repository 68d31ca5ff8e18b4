/*
 * Base task for I/O requests, built around an existing session or around a target URL and an
 * endpoint. The owning Dispatcher is set after creation, and dispose clears every reference before
 * the base task is disposed.
 */
package base.tina.external.io;

import base.tina.task.Task;

/**
 * Request task bound to a session or to a target URL.
 */
public abstract class Request extends Task {
    public String url;
    public Session session;//通道连接端点
    public Endpoint handler2;//消息处理端点
    protected Dispatcher owner;

    public Object payload2;

    public Request(int reqCode, Session conn, Object toWrite) {
        super(reqCode);
        this.session = conn;
        // conn must not be null, since its name is read here to become the url.
        this.url = conn.name;
        this.payload2 = toWrite;
    }

    private Request(int reqCode, String targetURL, Endpoint proc) {
        super(0);

        // The URL is split and merged again to put it in a standard form; a null URL leaves url
        // null.
        if (targetURL != null)
            this.url = IoUtil.mergeURL(IoUtil.splitURL(targetURL));// 格式化为标准URL?

        this.handler2 = proc;
    }

    public Request(Session con) {
        this(0, con, null);
    }

    public Request(String targetURL, Endpoint proc) {
        this(0, targetURL, proc);
    }

    @Override
    public void dispose() {
        handler2 = null;
        session = null;

        payload2 = null;
        url = null;
        owner = null;

        super.dispose();
    }

    public final void setOwner(Dispatcher owner) {
        this.owner = owner;
    }

}
