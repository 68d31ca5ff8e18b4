/*
 * Single-method hook that DownloadEvent calls after it finishes and after any unzip step has been
 * submitted.
 */
package com.jaldara.gsfinstaller.data.thread;

public interface DownloadEvent$DownloadCompleteCallback {
    void complete();
}
