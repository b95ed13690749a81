/*
 * Samples this process's CPU usage and the whole device's CPU usage on a dedicated handler thread
 * while the app is in the foreground, and sends the results through EventReporter. start validates
 * the monitor config, starts the thread, registers a foreground/background listener and posts the
 * first sample after the configured interval. Each sample sends an immediate report when app usage
 * reaches the threshold. Every reportInterval samples it also sends a summary with the averages
 * and maxima of the stored window. Rescheduling goes through the UI thread, which clears pending
 * callbacks before posting, so a new post replaces any queued sample.
 */
package com.vivo.warnsdk.task.cpu;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.lifecycle.AppStateListener;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

import java.util.ArrayList;
import java.util.List;

public class CpuTask extends BaseTask {
    /**
     * Number of completed sample runs; a summary is due whenever it is a positive multiple of
     * reportInterval.
     */
    int sampleCount = 0;
    /**
     * Samples per summary window, derived in normalizeConfig from the interval in seconds.
     */
    int reportInterval = 0;
    /**
     * Pairs of {total usage, app usage} for the current window, locked on itself both here and in
     * computeAverages.
     */
    final List<double[]> samples = new ArrayList<>();
    /**
     * Window statistics filled by computeAverages and zeroed after each summary; the averages are
     * -1 when the window held no samples.
     */
    double avgTotalUsage = 0, avgAppUsage = 0;
    double maxTotalUsage = 0, maxAppUsage = 0;
    /**
     * Failure score: raised by each failed reading and lowered by each good one. The task stops
     * once it exceeds 5.
     */
    int failCount = 0;
    private Handler handler;
    ActivityLifecycleDispatcher lifecycleListener;
    private AppStateListener lifecycleCallback = null;
    /**
     * Its looper backs handler, so the blocking /proc reads of each sample run off the UI thread.
     */
    private HandlerThread cpuThread = new HandlerThread("cpuThread", 10);

    @Override
    public String getTaskName() {
        return "cpu";
    }

    @Override
    public void pause(int pauseType) {
        if (!isStarted()) return;
        // Dropping every queued message cancels the pending sample; tryResume posts it again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.pause(pauseType);
    }

    @Override
    protected void releaseOnUiThread() {

    }

    @Override
    public void start() {
        if (!isCanWork() || isStarted()) {
            return;
        }
        super.start();
        // Without monitor info or a context the task stays started but never samples.
        if (mMonitorInfo == null) {
            return;
        }
        // Clamps interval, threshold and report count before reportInterval is derived from them.
        normalizeConfig();
        if (WarnSdkManager.getInstance().getContext() == null) {
            return;
        }
        // The handler is created only together with the thread, so an already running thread keeps
        // its existing handler.
        if (!cpuThread.isAlive()) {
            cpuThread.start();
            handler = new Handler(cpuThread.getLooper());
        }

        // Background pauses sampling and foreground resumes it, both with pause type 1, the same
        // type used below when starting in the background.
        lifecycleCallback = new AppStateListener() {
            @Override
            public void onAppForeground(Activity activity) {
                LogX.d("cpu onAppForeground resume");
                tryResume(1);
            }

            @Override
            public void onAppBackground(Activity activity) {
                LogX.d("cpu onAppBackground pause");
                pause(1);
            }
        };
        lifecycleListener = WarnConfigManager.getInstance().getActivityLifecycleListener();
        if (lifecycleListener == null) {
            return;
        }
        lifecycleListener.addAppStateListener(lifecycleCallback);
        if (!lifecycleListener.isForeground()) {
            // 应用在后台
            LogX.d("CpuTask", "cpuTask ：app is background");
            // The task stays paused, so the first sample is posted only by tryResume on the next
            // foreground event.
            pause(1);
            return;
        }
        if (handler != null) {
            // The interval is in seconds, e.g. 10 gives a 10000 ms delay before the first sample.
            handler.postDelayed(sampleTask, mMonitorInfo.interval * 1000);
        }
    }

    @Override
    public void stop() {
        // Teardown runs on the UI thread, the same thread scheduleNextSample posts to, so the
        // handler cannot be nulled in the middle of a reschedule there.
        AsyncThreadTask.getInstance().executeToUI(new Runnable() {
            @Override
            public void run() {
                if (lifecycleListener != null) {
                    lifecycleListener.removeAppStateListener(lifecycleCallback);
                }
                lifecycleListener = null;
                lifecycleCallback = null;
                if (cpuThread != null) {
                    // Quitting the looper discards pending messages, so a queued sample never
                    // runs.
                    cpuThread.quit();
                }
                cpuThread = null;
                handler = null;
            }
        });
        super.stop();
    }

    @Override
    public void tryResume(int pauseType) {
        // Only a started, paused task resumes. The next sample is scheduled only if
        // super.tryResume actually left the paused state.
        if (!isStarted()) return;
        if (!isPaused()) return;
        super.tryResume(pauseType);
        if (!isPaused()) {
            scheduleNextSample();
        }
    }

    private SampleRunnable sampleTask = new SampleRunnable() {
        @Override
        public void run() {
            try {
                // A canceled or paused run returns without rescheduling, which ends the sampling
                // loop until tryResume schedules again.
                if (canceled) {
                    LogX.d("CpuTask", "CancelRunnable cpu isCanceled");
                    active = false;
                    return;
                }
                if (!isCanWork()) {
                    stop();
                    return;
                }
                if (mMonitorInfo == null || isPaused()) {
                    active = false;
                    return;
                }
                // Each call sleeps 360 ms between its two /proc reads, so one sample blocks
                // cpuThread for roughly 720 ms; a failed reading comes back as -1.
                double currentAppUsage = CpuUtils.getProcessCpuUsage(android.os.Process.myPid()) * 1.0;
                double currentTotalUsage = CpuUtils.getTotalCpuUsage() * 1.0;
                // A failed reading does not end this run: a negative app value cannot reach the
                // threshold (at least 1), the filter before samples.add keeps it out of the
                // window, and sampleCount still advances.
                if (currentAppUsage < 0 || currentTotalUsage <= 0) {
                    failCount++;
                    LogX.d("CpuTask", "get cpu info failed. utils exception.");
                    // Example: six failures in a row raise failCount to 6 and stop the task, while
                    // alternating failures and successes keep it between 0 and 1.
                    if (failCount > 5) {
                        LogX.d("CpuTask", "get cpu info failed for last 5 times (exceeded). stop cpu task.");
                        stop();
                        return;
                    }
                } else if (failCount > 0) {
                    failCount--;
                }
                // An app reading over 100 is only logged here; it can still trigger the threshold
                // report but is kept out of the window below.
                if (currentAppUsage > 100) {
                    LogX.e("CpuTask", "appUsage is illegal : " + currentAppUsage);
                }
                // Type 1 is an immediate threshold event, so the current and max fields both carry
                // this single sample.
                if (currentAppUsage >= mMonitorInfo.threshold) {
                    ReportData data = new ReportData();
                    data.timestamp = System.currentTimeMillis();
                    data.type = 1;
                    if (lifecycleListener != null) {
                        data.pageName = CommonUtil.extractClassName(lifecycleListener.getCurrentActivityName());
                    }
                    data.totalCpuUsage = currentTotalUsage;
                    data.appCpuUsage = currentAppUsage;
                    data.maxTotalCpuUsage = currentTotalUsage;
                    data.maxAppCpuUsage = currentAppUsage;
                    EventReporter.report("cpu", data);
                }
                // Example: interval 10 gives reportInterval 6, so a summary runs at sampleCount 6,
                // 12 and so on. At 6 the window holds the samples of runs 0 to 5, and the current
                // sample is added after the clear, starting the next window.
                if (sampleCount > 0 && sampleCount % reportInterval == 0) {
                    computeAverages();
                    // Averages of -1 mean no valid sample was stored in the window, so only the
                    // reset below happens.
                    if (avgAppUsage < 0 || avgTotalUsage < 0) {
                        LogX.w("CpuTask", "abnormal static data found, cancel statistic report in this round");
                    } else {
                        ReportData data = new ReportData();
                        data.timestamp = System.currentTimeMillis();
                        data.type = 0;
                        if (lifecycleListener != null) {
                            data.pageName = CommonUtil.extractClassName(lifecycleListener.getCurrentActivityName());
                        }
                        // Window length in seconds, e.g. 6 samples times 10 s is 60.
                        data.duration = reportInterval * mMonitorInfo.interval;
                        data.totalCpuUsage = avgTotalUsage;
                        data.appCpuUsage = avgAppUsage;
                        data.maxTotalCpuUsage = maxTotalUsage;
                        data.maxAppCpuUsage = maxAppUsage;
                        LogX.d("CpuTask", "cpu do reportInfo");
                        EventReporter.report("cpu", data);
                    }
                    synchronized (samples) {
                        samples.clear();
                    }
                    maxTotalUsage = 0;
                    maxAppUsage = 0;
                    avgTotalUsage = 0;
                    avgAppUsage = 0;
                }
                // Only readings with app usage within 0..100 and positive total usage are
                // averaged.
                synchronized (samples) {
                    if (currentAppUsage >= 0 && currentTotalUsage > 0 && currentAppUsage <= 100) {
                        samples.add(new double[]{currentTotalUsage, currentAppUsage});
                    }
                }
                sampleCount++;
                scheduleNextSample();
            } catch (Throwable e) {
                LogX.e("exception found in getting cpu runnable", e);
            }
        }
    };

    private void normalizeConfig() {
        // Out-of-range values fall back to defaults: interval 10 s, threshold 50, report count
        // 100.
        if (mMonitorInfo.interval < 1 || mMonitorInfo.interval > 100) {
            mMonitorInfo.interval = 10;
        }
        if (mMonitorInfo.threshold < 1 || mMonitorInfo.threshold > 100) {
            mMonitorInfo.threshold = 50;
        }
        if (mMonitorInfo.reportCount < 1 || mMonitorInfo.reportCount > 1000) {
            mMonitorInfo.reportCount = 100;
        }
        // Integer division: 7 s gives 8 samples per window (56 s). Any interval over 60 s gives 0,
        // which is replaced by 5, so 100 s yields 5.
        reportInterval = (60 / mMonitorInfo.interval);
        if (reportInterval == 0) {
            reportInterval = 5;
        }
    }

    /**
     * Reads sums and maxima under the samples lock and skips entries shorter than two values.
     * Maxima are only ever raised here, so they hold until the sample run resets them after a
     * summary.
     */
    final void computeAverages() {
        double totalCpu = 0;
        double appCpu = 0;
        int count = 0;
        synchronized (samples) {
            for (double[] sample : samples) {
                if (sample.length < 2) {
                    continue;
                }
                totalCpu += sample[0];
                appCpu += sample[1];
                if (sample[0] > maxTotalUsage) {
                    maxTotalUsage = sample[0];
                }
                if (sample[1] > maxAppUsage) {
                    maxAppUsage = sample[1];
                }
                ++count;
            }
        }
        // Example: samples {40, 10} and {60, 20} give averages 50 and 15 and maxima 60 and 20.
        if (count != 0) {
            avgTotalUsage = (totalCpu * 1.0) / count;
            avgAppUsage = (appCpu * 1.0) / count;
        } else {
            avgTotalUsage = -1;
            avgAppUsage = -1;
        }
    }

    final void scheduleNextSample() {
        AsyncThreadTask.getInstance().executeToUI(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because pause or stop may have run since the
                // post.
                if (isPaused() || handler == null) {
                    return;
                }
                // Clearing first means a reschedule replaces any pending sample rather than
                // queueing a second one.
                handler.removeCallbacksAndMessages(null);
                LogX.d("CpuTask", "cpu task will call after delay: " + mMonitorInfo.interval * 1000);
                handler.postDelayed(sampleTask, mMonitorInfo.interval * 1000);
            }
        });
    }

    /**
     * Flags read by the sample run: canceled makes the next run return without rescheduling, and
     * active is cleared whenever a run returns because it is canceled, paused or has no monitor
     * info.
     */
    public abstract class SampleRunnable implements Runnable {
        public boolean canceled = false;
        public boolean active = true;

        SampleRunnable() {
        }
    }

}
