/*
 * A task that carries one network session. It holds the session name, the connected stream, an
 * optional timer listener, both ends of its endpoint chain and a 4096-byte buffer. The integer
 * state changes as the session is created, given a stream, released or disposed. The lock flag
 * records whether the session is taken for use, and dispose releases the stream and timer before
 * the base task cleans up.
 */
package base.tina.external.io;

import base.tina.task.TaskBase;
import base.tina.a.b.control.Cancelable;
import base.tina.a.b.control.Waitable;
import base.tina.external.io.api.Connectable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class Session extends TaskBase implements Waitable {
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Starts true, so a new session counts as taken until release clears it.
     */
    public final AtomicBoolean lock = new AtomicBoolean(true);//会话是否已提交使用

    public final String name;
    final int hash;//对象hash值
    public int state;//会话状态
    private Connectable stream;//连接通道资源结构
    private Cancelable listener;//会话上加定时器
    public Endpoint head;
    public Endpoint tail;//端点

    public final ByteBuffer writeBuffer = ByteBuffer.allocate(4096);

    public Session(String name, Endpoint protocol) {
        this.name = name;
        this.hash = hashCode();
        state = 2;
        // runForward (reading) walks prev links from head, runBackward (writing) next links from tail
        this.head = protocol.getFirst();
        this.tail = protocol.getLast();
    }

    @Override
    public final int getCode() {
        return 0x1001;
    }

    @Override
    public final void dispose() {
        state = 1;
        if (stream != null) {
            try {
                // The stream is awaited with false, and any failure is swallowed so that disposal
                // always goes on to clear the fields.
                stream.close(false);
            } catch (Exception ignore) {
            }
        }
        stream = null;

        // The timer is cancelled only if it reports done; it is dropped in either case.
        if (listener != null && listener.isDisposable())
            listener.dispose();
        listener = null;
        tail = null;
        head = null;
        super.dispose();
    }

    public final void setListener(Cancelable listener) {
        this.listener = listener;
    }

    public final void setConnection(Connectable stream) {
        this.stream = stream;
        this.state = 3;
    }

    @Override
    public final void close(boolean wait) throws IOException {
        if (stream != null)
            stream.close(wait);
    }

    @Override
    public final boolean isRepeating() {
        return false;
    }

    /**
     * 会话抢占
     */
    public final void acquireLock() {
        while (!lock.get() && !lock.compareAndSet(false, true)) ;
    }

    public final Connectable getConnection() {
        return stream;
    }

    /**
     * Marks the session inactive and clears lock, so it counts as no longer taken.
     */
    public final void release() {
        this.state = 4;
        this.active = false;
        lock.set(false);
    }

    public final Cancelable getListener() {
        return listener;
    }

}
