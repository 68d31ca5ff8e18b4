/*
 * Verdicts an endpoint's check methods return to steer how the chain walk goes on.
 */
package base.tina.external.io;

public enum ProcessResult {
    NOT_OK,// 不处理
    NEED_DATA,// 数据不完整
    OK,//正常处理
    IGNORE,// 未定义
    HANDLED,// 消息已处理完毕(本节点已执行控制完毕)?结束处理
    INSIDE// 消息处理未完毕,但也已将此节点消息处理完毕
}
