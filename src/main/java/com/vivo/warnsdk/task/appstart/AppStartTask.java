/*
 * Start-time task with the same lifecycle as the activity-start task, but reported under
 * "appstart". start() runs only when allowed, clamps the sample rate and flushes then clears any
 * pendingRecord; stop() removes the hook and logs the result.
 */
package com.vivo.warnsdk.task.appstart;

import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.hook.HookManager;

import vivo.util.VLog;

/**
 * 启动耗时检测
 */
public class AppStartTask extends BaseTask {

    /**
     * Volatile holder for one early event; start() reports it under "appstart" and clears it.
     */
    public static volatile BaseEvent pendingRecord;

    @Override
    public String getTaskName() {
        return "appstart";
    }

    @Override
    public boolean isRequireHook() {
        return true;
    }

    @Override
    protected void releaseOnUiThread() {
    }

    @Override
    public void start() {
        // Repeated calls return here, so neither super.start() nor the flush of the pending record
        // runs twice.
        if (!isCanWork() || isStarted()) {
            return;
        }
        super.start();
        normalizeSampleRate();
        if (pendingRecord != null) {
            EventReporter.report(getTaskName(), pendingRecord);
            pendingRecord = null;
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The log shows true when, after the unhook, HookManager no longer reports a hook.
        HookManager.unhook();
        VLog.d("AppStartTask","is unhook instrumentation success: " +  !HookManager.isHooked());
    }

    private void normalizeSampleRate() {
        if (mMonitorInfo != null) {
            final int sampleRate = mMonitorInfo.sampleRate;
            // Out-of-range rates fall back to 30: for example, 0 or 101 becomes 30, while 100 is
            // kept.
            if (sampleRate < 1 || sampleRate > 100) {
                mMonitorInfo.sampleRate = 30;
            }
        }
    }
}
