/*
 * Kinds of frame a decoder can report, from normal and control frames to fragment progress.
 */
package base.tina.external.io;

public enum FrameKind {
    NORMAL,
    CLOSED,
    CLOSE_WAIT,
    PING,
    PONG,
    FRAGMENT_TRANSPORT, FRAGMENT_OVER
}
