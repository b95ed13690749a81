/*
 * Samples how many file descriptors the process holds at a fixed interval, compares the count with
 * the process's open-file limit, and reports an event when usage reaches a configured percentage.
 * start checks the configuration, starts a background HandlerThread and registers an app-state
 * listener whose callbacks pause or resume the task. checkRunnable takes each sample on that
 * thread, and scheduleNext posts the next one through the UI thread. The handler, the failure
 * counter and the cached limit string are shared by these paths, and both pause and stop clear
 * pending samples.
 */
package com.vivo.warnsdk.task.fd;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.lifecycle.AppStateListener;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;

public class FdTask extends BaseTask {
    private ActivityLifecycleDispatcher lifecycleListener;
    private Handler handler;
    private HandlerThread fdThread = new HandlerThread("fdThread", 10);
    private AppStateListener lifecycleCallback = null;
    /**
     * Soft open-file limit read from /proc; it is read again on each sample until a non-empty
     * value is obtained.
     */
    private String fdLimit;
    /**
     * This class never resets it, so failures add up over the task's lifetime and the sixth one
     * stops the task.
     */
    private int failCount;


    public FdTask() {
    }

    @Override
    public String getTaskName() {
        return "fd";
    }

    @Override
    protected void releaseOnUiThread() {

    }

    @Override
    public void pause(int direct) {
        if (!isStarted()) {
            return;
        }

        if (isPaused()) {
            return;
        }

        // Removes the pending sample so nothing runs while paused; tryResume posts a new one.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        super.pause(direct);
    }

    @Override
    public void start() {
        if (!isCanWork()) {
            return;
        }

        if (isStarted()) {
            return;
        }

        super.start();

        if (mMonitorInfo == null) {
            return;
        }

        checkConfig();

        if (WarnSdkManager.getInstance().getContext() == null) {
            return;
        }

        // The thread and its handler are created together, so handler stays null until the thread
        // runs; the null checks on handler rely on this.
        if (!fdThread.isAlive()) {
            fdThread.start();
            this.handler = new Handler(fdThread.getLooper());
        }


        this.lifecycleCallback = new AppStateListener() {
            @Override
            public void onAppForeground(Activity activity) {
                FdTask.this.tryResume(1);
            }

            @Override
            public void onAppBackground(Activity activity) {
                FdTask.this.pause(1);
            }
        };

        this.lifecycleListener = WarnConfigManager.getInstance().getActivityLifecycleListener();
        if (this.lifecycleListener == null) {
            return;
        }

        this.lifecycleListener.addAppStateListener(lifecycleCallback);
        boolean isAppForeground = this.lifecycleListener.isAppForeground();
        // Starting in the background leaves the task paused with nothing posted; tryResume
        // schedules the first sample once the app reaches the foreground.
        if (!isAppForeground) {
            this.pause(1);
            return;
        }

        if (this.handler != null) {
            // The first sample comes after one full interval, e.g. 120 s becomes 120000 ms.
            this.handler.postDelayed(checkRunnable, mMonitorInfo.interval * 1000);
        }
    }

    @Override
    public void stop() {
        // Unregistering and thread shutdown are posted to the UI thread, while super.stop runs at
        // once on the calling thread. That is the sampling thread when checkRunnable stops the
        // task.
        AsyncThreadTask.getInstance().executeToUI(new Runnable() {
            @Override
            public void run() {
                if (lifecycleListener != null) {
                    lifecycleListener.removeAppStateListener(lifecycleCallback);
                }
                FdTask.this.lifecycleListener = null;
                FdTask.this.lifecycleCallback = null;
                if (FdTask.this.handler != null) {
                    FdTask.this.handler.removeCallbacksAndMessages(null);
                }
                FdTask.this.fdThread.quit();
                FdTask.this.fdThread = null;
                FdTask.this.handler = null;
            }
        });
        super.stop();
    }

    @Override
    public void tryResume(int direct) {
        if (!isStarted()) {
            return;
        }

        if (!isPaused()) {
            return;
        }

        super.tryResume(direct);
        scheduleNext();
    }

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isCanWork()) {
                    stop();
                    return;
                }
                // Returning without scheduleNext ends the chain while paused; tryResume restarts
                // it.
                if (mMonitorInfo == null || isPaused()) {
                    return;
                }
                if (TextUtils.isEmpty(fdLimit)) {
                    fdLimit = FdUtils.getMaxFdCount();
                }
                File[] fdLists = null;
                int num = 0;
                fdLists = FdUtils.listFds();

                if (fdLists != null) {
                    num = fdLists.length;
                }


                // An unreadable or empty fd directory counts as a failure. While the task keeps
                // running, the sample goes on with a count of 0, which gives 0% usage and no
                // report.
                if (num == 0) {
                    if (recordFailure()) return;
                }
                // An empty fdLimit makes this throw NumberFormatException, which the catch below
                // counts as a failure before the next attempt.
                long limit = Long.parseLong(fdLimit);

                double rate = 0.0d;
                if (limit != 0) {
                    // Usage is a percentage: 512 descriptors against a limit of 1024 gives
                    // 100*512/1024 = 50.0. A limit of 0 keeps usage at 0.
                    rate = (double) (100 * num) / (double) limit;
                }

                String fdUsage = String.valueOf(rate);
                LogX.d("FdTask", "currentFd = " + num + " ,limit = " + fdLimit + " ,usage : " + fdUsage);

                BigDecimal bd = new BigDecimal(rate);
                // Rounded half-up to two decimals before the test, so 89.996 becomes 90.0 and
                // meets a threshold of 90.
                rate = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                if (rate >= mMonitorInfo.threshold) {
                    Map<String, Integer> fdTypeMap = FdUtils.countFdTypes(fdLists);
                    FdReport fdReport = new FdReport();
                    fdReport.timestamp = System.currentTimeMillis();
                    if (lifecycleListener != null) {
                        fdReport.activityName = CommonUtil.extractClassName(lifecycleListener.getCurrentActivityName());
                    }
                    fdReport.fdCount = num;
                    fdReport.fdLimit = limit;
                    fdReport.usage = rate;
                    fdReport.typeCounts = FdUtils.mapToJson(fdTypeMap);
                    fdReport.topTypes = FdUtils.topTypesJson(fdTypeMap);
                    EventReporter.report(getTaskName(), fdReport);
                }
                scheduleNext();
            } catch (Throwable e) {
                // Any exception counts as a failure; the next sample is posted only if that
                // failure did not stop the task.
                boolean stopped = FdTask.this.recordFailure();
                LogX.e("exception found in getting fd runnable", e.getMessage());
                if (!stopped) {
                    scheduleNext();
                }
            }

        }
    };

    private void checkConfig() {
        // Out-of-range values fall back to 120 seconds, 90 percent and 10 respectively.
        if (mMonitorInfo.interval < 10 || mMonitorInfo.interval > 1000) {
            mMonitorInfo.interval = 120;
        }

        if (mMonitorInfo.threshold < 1 || mMonitorInfo.threshold > 100) {
            mMonitorInfo.threshold = 90;
        }

        if (mMonitorInfo.limit < 1 || mMonitorInfo.limit > 100) {
            mMonitorInfo.limit = 10;
        }
    }

    /**
     * Returns true when this failure stopped the task (more than 5 in total), which tells callers
     * not to reschedule.
     */
    private boolean recordFailure() {
        ++this.failCount;
        if (this.failCount > 5) {
            this.stop();
            return true;
        } else {
            return false;
        }
    }

    private void scheduleNext() {
        AsyncThreadTask.getInstance().executeToUI(new Runnable() {
            @Override
            public void run() {
                // Skipped while paused or after stop cleared the handler. Pending callbacks are
                // cleared first, so at most one sample stays queued even if scheduleNext runs
                // twice.
                if (!FdTask.this.isPaused() && FdTask.this.handler != null) {
                    FdTask.this.handler.removeCallbacksAndMessages(null);
                    LogX.d("FdTask", "fd task will call after delay: " + (mMonitorInfo.interval * 1000));
                    FdTask.this.handler.postDelayed(FdTask.this.checkRunnable, mMonitorInfo.interval * 1000);
                }
            }
        });
    }
}
