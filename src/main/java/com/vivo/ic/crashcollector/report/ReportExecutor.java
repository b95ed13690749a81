/*
 * Gives the report code one shared background thread, started when the class loads. post runs a
 * task inline when called on that thread and otherwise queues it with no delay. If the thread had
 * no looper, the handler is null and posted tasks are dropped.
 */
package com.vivo.ic.crashcollector.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public abstract class ReportExecutor {

    public static final HandlerThread workerThread = new HandlerThread("worker_thread");
    public static final Handler workerHandler;

    static {
        workerThread.start();
        Looper looper = workerThread.getLooper();
        if (looper != null) {
            workerHandler = new Handler(looper);
        } else {
            workerHandler = null;
        }
    }

    public static void post(Runnable runnable) {
        workerThread.setPriority(Thread.NORM_PRIORITY);
        if (workerThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else if (workerHandler != null) {
            workerHandler.postDelayed(runnable, 0L);
        }
    }
}
