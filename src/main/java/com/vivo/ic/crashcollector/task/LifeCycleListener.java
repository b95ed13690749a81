/*
 * Tracks the app's activity lifecycle and turns it into crash-collector events, keeping every
 * counter and flag in the shared LifeCycleManager so other code can read them. The first activity
 * creation marks the launch and queues the launch tasks. Resume and stop start and tear down the
 * ANR monitor thread, and they also detect a return from background that counts as a hot start.
 * Creation and start events are added to the manager's activity trace. The manager's handler must
 * be set through init before any callback fires, because several callbacks post messages to it
 * without a null check.
 */
package com.vivo.ic.crashcollector.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitorManager;
import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitorThread;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.utils.CrashLog;

import vivo.util.VLog;

public final class LifeCycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Owner of all state these callbacks read and write; the listener itself holds nothing else.
     */
    public final LifeCycleManager manager;

    public LifeCycleListener(LifeCycleManager lifeCycleManager) {
        this.manager = lifeCycleManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // pageCount counts activities created but not yet destroyed.
        manager.pageCount++;
        CrashLog.debug("LifeCycleManager ", "onActivityCreated page number ++ " + manager.pageCount);
        manager.activityCreated = true;
        // launchSent stays true once set, so the launch messages go out only on the first activity
        // creation seen by this manager.
        if (!manager.launchSent) {
            manager.launchSent = true;
            CrashLog.debug("LifeCycleManager ", "send DEAL_ACTIVITY_CREATED");
            CollectorInfo collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo;
            if (collectorInfo != null) {
                // TaskFactory.init sets launchType to -1 as the unset marker, so only a launch not
                // already classified elsewhere becomes type 1 with crashType 1.
                if (collectorInfo.launchType == -1) {
                    collectorInfo.launchType = 1;
                    collectorInfo.crashType = 1;
                }
            }
            // TaskFactory maps 1014 to ActivityCreateTask and 1020 to ForegroundStartTask.
            manager.handler.sendEmptyMessage(1014);
            manager.handler.sendEmptyMessage(1020);
        }
        // Records a "C" event for this activity class in the rolling trace.
        LifeCycleManager.recordActivity(manager, activity, "C");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        CrashLog.debug("LifeCycleManager ", "onActivityDestroyed " + manager.pageCount);
        // Keeps the count from going negative when a destroy arrives without a matching create,
        // for example for an activity that existed before registration.
        if (manager.pageCount > 0) {
            manager.pageCount--;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        manager.inBackground = false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {

        // The monitor is set only when init received one, and TaskFactory creates it only when the
        // adapter's OS check is false.
        if (manager.anrMonitor != null) {
            AnrMonitorManager anrMonitorManager;
            CrashLog.debug("LifeCycleManager ", "anr monitor prepare started!");
            anrMonitorManager = manager.anrMonitor;

            ConfigInfo anrConfig = ConfigHolder.instance.settings;
            // Missing settings count as ANR catching disabled.
            if ((anrConfig == null ? 0 : anrConfig.anrCatchEnable) != 0 && !CrashFactory.getAdapter().isVivoOs()) {
                // A new thread is made only when none exists or the previous one has ended, for
                // example after onActivityStopped interrupted it, so resuming between activities
                // reuses the running thread.
                if (anrMonitorManager.monitorThread == null || !anrMonitorManager.monitorThread.isAlive()) {
                    anrMonitorManager.monitorThread = new AnrMonitorThread();
                    anrMonitorManager.monitorThread.setName("CrashSDK-ANR-Monitor");
                    anrMonitorManager.monitorThread.addTask();
                    AnrMonitorThread monitorThread = anrMonitorManager.monitorThread;
                    // Prevents the manager from being registered twice as a listener on the same
                    // thread.
                    if (monitorThread.listenerList.contains(anrMonitorManager)) {
                        VLog.e("CrashSDK ".concat("MonitorThread"),
                                "addThreadMonitorListeners fail ,this threadMonitorListener has been added in search queue");
                    } else {
                        monitorThread.listenerList.add(anrMonitorManager);
                    }
                    if (!monitorThread.isAlive()) {
                        try {
                            // Priority 1 is Thread.MIN_PRIORITY, so watching for ANRs competes as
                            // little as possible with app work.
                            monitorThread.setPriority(1);
                            monitorThread.start();
                            // The static stopped flag is cleared only after start succeeds and is
                            // set again when the app goes to background.
                            AnrMonitorThread.stopped = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                CrashLog.debug("AnrMonitor", "anr catch not enable or is vivo phone");
            }
        }

        long currentTimeMillis = System.currentTimeMillis();
        // inBackground is set by onActivityStopped when the last started activity stops.
        if (manager.inBackground) {
            manager.inBackground = false;
            ConfigInfo configInfo = ConfigHolder.instance.settings;
            // Without settings, hot starts are enabled with a 30-second interval.
            if ((configInfo == null ? 1 : configInfo.hotStartEnable) == 1) {
                long hotStartInterval;
                if (configInfo == null) {
                    hotStartInterval = 30;
                } else {
                    hotStartInterval = (long) configInfo.hotStartInterval;
                }
                // The interval is in seconds and stopTime in milliseconds. If stopTime is 10,000
                // and the resume happens at 45,000 with an interval of 30, the gap is 35,000 ≥
                // 30,000, so 1017 (HotStartTask) is sent; a resume at 35,000 gives a gap of 25,000
                // and sends nothing.
                if (currentTimeMillis - manager.stopTime >= hotStartInterval * 1000) {
                    manager.handler.sendEmptyMessage(1017);
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        manager.startedCount++;
        // Net effect: hasStarted becomes true on the first start and never changes after that.
        if ((manager.inBackground || !manager.hasStarted) && !manager.hasStarted) {
            manager.hasStarted = true;
        }
        LifeCycleManager.recordActivity(manager, activity, "S");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // When the last started activity stops, the app counts as backgrounded and the ANR monitor
        // is torn down.
        if (--manager.startedCount <= 0) {
            manager.inBackground = true;
            AnrMonitorManager anrMonitorManager = manager.anrMonitor;
            if (anrMonitorManager != null) {
                AnrMonitorThread monitorThread = anrMonitorManager.monitorThread;
                if (monitorThread != null) {
                    // Teardown detaches the task and the listener, raises the static stopped flag,
                    // then interrupts the thread so it can exit.
                    monitorThread.removeTask();
                    anrMonitorManager.monitorThread.listenerList.remove(anrMonitorManager);
                    Thread thread = anrMonitorManager.monitorThread;
                    AnrMonitorThread.stopped = true;
                    if (thread.isAlive()) {
                        try {
                            thread.interrupt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (manager.inBackground) {
            // stopTime is refreshed on every stop while in background, so the hot-start gap is
            // measured from the most recent stop.
            manager.stopTime = System.currentTimeMillis();
        }
    }
}
