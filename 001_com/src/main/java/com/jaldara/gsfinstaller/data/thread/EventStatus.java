/*
 * Names each step type; every event returns one from getEventType, and BaseEvent stores it as the
 * result's initial status.
 */
package com.jaldara.gsfinstaller.data.thread;

/**
 * <pre>
 * 描       述：执行实践状态
 * </pre>
 */
public enum EventStatus {
    DOWNLOAD, UPZIP, CHMOD, MV, INSTALL, HOSTS, REBOOT, WEBVIEW, UNINSTALL
}
