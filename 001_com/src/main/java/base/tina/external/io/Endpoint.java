/*
 * Endpoints form a doubly linked chain of message processors. runForward walks from this node
 * along prev links, and runBackward walks along next links. At each node a check method returns a
 * ProcessResult that decides whether to stop with null, or to apply the node and go on. In the
 * backward pass a node can also apply and return at once. Subclasses supply the four check and
 * apply methods, insertAfter and insertBefore link nodes, and getFirst and getLast find the two
 * ends.
 */
package base.tina.external.io;

import base.tina.a.b.control.Cancelable;

/**
 * 网络通道消息处理端点
 */
public abstract class Endpoint implements Cancelable {
    protected Endpoint next;// Pointer to next endpoint
    protected Endpoint prev;// Pointer to prev endpoint

    /**
     * Should this endpoint be disabled?
     */
    protected boolean disabled;

    protected String name;

    public Endpoint(String name) {
        this.name = name;
    }

    /**
     * 消息处理分发,从头至尾
     *
     * @param conn 网络通道连接
     * @param obj  消息对象
     */
    public final Object runForward(Session conn, Object obj) {
        Endpoint endpoint = this;

        if (obj == null) {
            return null;
        }

        Object result = obj;
        ProcessResult approve = ProcessResult.OK;
        while (endpoint != null) {

            approve = endpoint.checkForward(conn, result);
            // OK and IGNORE are not matched, so the message passes unchanged to the prev node;
            // HANDLED and INSIDE replace it with the node's output and the walk goes on. Example:
            // for A whose prev is B, with A returning HANDLED and B returning OK, the result is
            // A's output.
            switch (approve) {
                case NOT_OK:
                case NEED_DATA:
                    return null;
                case HANDLED:
                case INSIDE:
                    result = endpoint.applyForward(conn, result, approve);
                    break;
            }
            endpoint = endpoint.prev;
        }
        // Running off the last prev link returns the latest transformed message.
        return result;
    }

    /**
     * 处理读写消息以及其它内容
     *
     * @param conn 网络通道连接
     * @param obj  消息处理结果
     */
    public abstract Object applyForward(Session conn, Object obj, ProcessResult approve);

    /**
     * 终止消息处理，断开后续节点
     */
    @Override
    public void dispose() {
        // Walks the next links and clears each one in turn, so this node's next ends as null; prev
        // links are left as they were.
        while (next != null) {
            Endpoint temp = next.next;
            next.next = null;
            next = temp;
        }
    }

    /**
     * 插入端点后面
     *
     * @param another 插入端点
     */
    protected final void insertAfter(Endpoint another) {
        // Puts this node right after another: another.next now points here, and this node takes
        // another's old next, whose prev now points here; a null argument changes nothing.
        if (another != null) {
            Endpoint origin = another.next;
            another.next = this;
            prev = another;
            next = origin;
            if (origin != null)
                origin.prev = this;
        }
    }

    /**
     * 获取尾部节点
     */
    public final Endpoint getLast() {
        Endpoint endpoint = this;
        Endpoint last = prev;
        // Follows prev links to the end of the chain; with no prev, this node is its own last.
        while (last != null && last.prev != null) {
            last = last.prev;
        }

        return last != null ? last : endpoint;
    }

    /**
     * 消息处理分发,尾头逆向
     *
     * @param conn 网络通道连接
     * @param obj  消息对象
     */
    public final Object runBackward(Session conn, Object obj) {
        Endpoint endpoint = this;
        Object result = obj;
        ProcessResult approve = ProcessResult.OK;
        while (endpoint != null) {

            approve = endpoint.checkBackward(conn, result);
            // Only OK applies the node and continues along next; HANDLED and INSIDE apply this
            // node and return its output at once, and IGNORE skips the node.
            switch (approve) {
                case NOT_OK:
                case NEED_DATA:
                    return null;
                case OK:
                    result = endpoint.applyBackward(conn, result, approve);
                    break;
                case HANDLED:
                case INSIDE:
                    return endpoint.applyBackward(conn, result, approve);
            }
            endpoint = endpoint.next;
        }
        // Reaching the end without a HANDLED or INSIDE node gives null, even if OK nodes
        // transformed the message.
        return null;
    }

    /**
     * 处理读写消息以及其它内容
     *
     * @param conn 网络通道连接
     * @param obj  消息处理结果
     */
    public abstract Object applyBackward(Session conn, Object obj, ProcessResult approve);

    /**
     * 插入端点前面
     *
     * @param another 插入端点
     */
    protected final void insertBefore(Endpoint another) {
        // Mirror of insertAfter on the prev side: this node takes another's old prev, whose next
        // now points here, and links forward to another.
        if (another != null) {
            Endpoint origin = another.prev;
            another.prev = this;
            prev = origin;
            next = another;
            if (origin != null)
                origin.next = this;
        }
    }

    /**
     * 获取首部节点
     */
    public final Endpoint getFirst() {
        Endpoint endpoint = this;
        Endpoint first = next;
        // Follows next links to the far end; with no next, this node is its own first.
        while (first != null && first.next != null) {
            first = first.next;
        }

        return first != null ? first : endpoint;
    }


    /**
     * 通道处理结果是否执行当前EndPoint?
     */
    public abstract ProcessResult checkForward(Session conn, Object result);

    /**
     * 通道处理结果是否执行当前EndPoint?
     */
    public abstract ProcessResult checkBackward(Session conn, Object result);

    @Override
    public final boolean isDisposable() {
        return !disabled;
    }

}
