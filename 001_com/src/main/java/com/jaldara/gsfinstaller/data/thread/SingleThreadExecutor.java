/*
 * The one worker thread that runs the install and uninstall steps in the order they are queued. Its
 * execute flag is the shared cancel switch: screens set it before queueing, a cancel clears it, and
 * every step checks it (BaseEvent.isTaskCanceled) before it does anything.
 */
package com.jaldara.gsfinstaller.data.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private volatile boolean execute = true;

    public void execute(Runnable task) {
        worker.execute(task);
    }

    public boolean isExecute() {
        return execute;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
    }
}
