/*
 * Probe runnable that runs on a looper thread, where it marks itself idle and restores its 5000 ms
 * timeout; this tells AnrMonitorThread that the thread is responsive.
 */
package com.vivo.ic.crashcollector.crash.anr.monitor;

import android.os.Handler;

/**
 * 用来监听主线程状态的runnable对象
 */
public final class MonitorTask implements Runnable {

    /**
     * 超时时间，用来分析是否为Anr
     */
    public long timeout;
    public final long defaultTimeout;
    public long postTime;
    public final String threadName;
    public final Handler handler;
    public boolean idle;

    public MonitorTask(Handler handler , String threadName) {
        this.threadName = threadName;
        this.handler = handler;
        defaultTimeout = 5000L;
        timeout = 5000L;
        idle = true;
    }

    /**
     * Returns the thread the handler's looper runs on, which is passed to the ANR search.
     */
    public Thread getThread2() {
        return handler.getLooper().getThread();
    }

    @Override
    public void run() {
        this.idle = true;
        this.timeout = this.defaultTimeout;
    }
}
