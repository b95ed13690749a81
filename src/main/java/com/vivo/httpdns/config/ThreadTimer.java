/*
 * Measures elapsed time on the calling thread with SystemClock.elapsedRealtime. While timing, it
 * can rename the thread and then restores the saved name when timing finishes. The state lives in
 * plain instance fields with no locking, so a start and its finish belong on the same thread and
 * do not overlap.
 */
package com.vivo.httpdns.config;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class ThreadTimer {

    private static final String TAG = "NamedValue";
    private static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(2);

    private long startTime = 0;
    private String originalThreadName = "";

    /**
     * A non-empty name saves the current thread name and sets the new one. An empty name, as
     * resetTiming passes, only records the start time.
     */
    public void startTiming(String threadName) {
        //开始时间暂存
        startTime = SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(threadName)) {
            //获得线程名字
            String sourceThreadName = Thread.currentThread().getName();
            originalThreadName = TextUtils.isEmpty(sourceThreadName) ? "" : sourceThreadName;
            //设置当前传入名字给当前线程
            Thread.currentThread().setName(threadName);
        }
    }

    public void resetTiming() {
        startTiming("");
    }

    public long stopTiming() {
        return finishTiming(-1, "", true);
    }

    /**
     * Returns the milliseconds since the last start. If no start preceded it, startTime is 0 and
     * the result is the whole elapsedRealtime value. Clearing both fields makes the next finish
     * without a start behave the same way.
     */
    public long finishTiming(int what, String msg, boolean ignorePrintTrace) {
        //结束时间
        long endTime = SystemClock.elapsedRealtime();
        long result = endTime - startTime;
        if (!TextUtils.isEmpty(originalThreadName)) {
            //线程设置回去名字
            Thread.currentThread().setName(originalThreadName);
        }
        startTime = 0;
        originalThreadName = "";
        return result;
    }
}
