/*
 * Receives every line AppLogger writes, as "level tag:message".
 */
package com.altetix.sdk.analystic;

public interface LogListener {
    void onLog(String line);
}
