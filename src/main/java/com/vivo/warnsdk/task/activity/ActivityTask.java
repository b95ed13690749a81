/*
 * Start-time monitoring task registered under the name "activitystart" that needs bytecode
 * hooking. When started it normalizes the sample rate and reports the single event parked in the
 * static pendingRecord, then clears it. When stopped it removes the hook and logs whether the hook
 * is gone.
 */
package com.vivo.warnsdk.task.activity;

import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.hook.HookManager;

import vivo.util.VLog;

/**
 * 启动耗时检测
 *
 */
public class ActivityTask extends BaseTask {

    /**
     * Holds one event that was captured before the task started; volatile so that start() sees a
     * value written on another thread. start() reports it once and then nulls it.
     */
    public static volatile BaseEvent pendingRecord;

    /**
     * 获取本数据分析模型对应的任务id，每一个任务都有一个唯一id, 自定义数据模型时其id不能和预留id重复
     *
     * @return 任务id
     */
    @Override
    public String getTaskName() {
        return "activitystart";
    }

    /**
     * 当前任务是否需要进行hook操作
     *
     * @return true : 当前任务需要进行字节码操作
     */
    @Override
    public boolean isRequireHook() {
        return true;
    }

    /**
     * 在主线程释放资源
     */
    @Override
    protected void releaseOnUiThread() {
    }

    /**
     * 开始监控
     */
    @Override
    public void start() {
        // A task that is not allowed to work, or is already started, returns here, so
        // super.start() and the pending flush are not repeated.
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
        // Unhooking runs after the base stop; the log prints true once HookManager no longer
        // reports a hook.
        HookManager.unhook();
        VLog.d("ActivityTask","is unhook instrumentation success: " +  !HookManager.isHooked());
    }

    private void normalizeSampleRate() {
        if (mMonitorInfo != null) {
            final int sampleRate = mMonitorInfo.sampleRate;
            // Only rates from 1 to 100 are kept: for example, 0 or 150 becomes 30, while 50 stays
            // as it is.
            if (sampleRate < 1 || sampleRate > 100) {
                mMonitorInfo.sampleRate = 30;
            }
        }
    }
}
