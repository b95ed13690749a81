/*
 * Singleton registry of report tasks keyed by task name, used by WarnSdkManager and by the tasks
 * themselves. startAll starts each task inside its time window, turns hooking on if any started
 * task requires it and off otherwise, and then applies the current power check. pauseByReason and
 * resumeByReason act on the started tasks of one monitor type. onAllTasksStopped unregisters the
 * power listeners once no non-business task is started.
 */
package com.vivo.warnsdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.warnsdk.manager.PowerConsumeManager;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.task.hook.HookManager;
import com.vivo.warnsdk.utils.DeviceUtils;
import com.vivo.warnsdk.utils.LogX;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
    private static TaskManager instance;
    private final String tag = "TaskManager";

    /**
     * Keyed by getTaskName, so registering a second task with the same name replaces the first.
     */
    private ConcurrentHashMap<String, ReportTask> taskMap = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    // the "block" task is always placed last
    public List<ReportTask> getTasks() {
        // Builds a new list on each call; the tasks other than block keep the map's iteration
        // order.
        List<ReportTask> reportTasks = new ArrayList<>();
        if (taskMap == null) {
            return reportTasks;
        }

        Map.Entry<String, ReportTask> blockTask = null;
        for (Map.Entry<String, ReportTask> entry : taskMap.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "block")) {
                blockTask = entry;
            } else {
                reportTasks.add(entry.getValue());
            }
        }
        if (blockTask != null) {
            reportTasks.add(blockTask.getValue());
        }

        return reportTasks;
    }

    public void stopAll() {
        if (taskMap == null) {
            return;
        }

        for (Map.Entry<String, ReportTask> entry : taskMap.entrySet()) {
            entry.getValue().stop();
        }

        // Because the map is cleared after the stops, every task must be registered again before a
        // later startAll can start it.
        taskMap.clear();
    }

    public boolean hasWorkableTask() {
        if (taskMap == null) {
            LogX.d(tag, "mTaskMap is null ");
            return false;
        }

        // Returns true as soon as one task is inside its window; an empty map gives false, which
        // makes startWork return before registering listeners.
        for (ReportTask task : taskMap.values()) {
            if (task.isCanWork())
                return true;
        }
        return false;
    }

    public void startAll() {
        if (taskMap == null) {
            LogX.d(tag, "mTaskMap is null ");
            return;
        }

        boolean isStopHook = true;
        // The block task is started last because getTasks places it at the end.
        for (ReportTask task : getTasks()) {
            if (task.isCanWork()) {
                if (task.isRequireHook()) {
                    isStopHook = false;
                }

                task.start();
            }
        }

        // Hooking is stopped when no started task needs it, even if init started it from the
        // config.
        if (isStopHook) {
            HookManager.stopHook();
        } else {
            HookManager.startHook();
        }

        PowerConsumeManager.getInstance().handlePowerState(DeviceUtils.powerCheck());
    }

    public void onAllTasksStopped() {
        boolean allTasksStopped = true;

        for (ReportTask task : getTasks()) {
            // Tasks named business are ignored here, so a business task that is still running does
            // not keep the power listeners registered.
            if (isNotBusinessTask(task)) {
                if (task.isStarted()) {
                    allTasksStopped = false;
                }
            }
        }

        if (allTasksStopped) {
            LogX.d(tag, "all tasks were stopped, try unregister power listeners.");
            // Null when no config is attached; it is passed to the unregister calls as it is.
            Context context = WarnSdkManager.getInstance().getContext();
            PowerConsumeManager.getInstance().unregisterBatteryListener(context);
            PowerConsumeManager.getInstance().unregisterLowPowerListener(context);
            PowerConsumeManager.getInstance().unregisterSuperPowerListener(context);
            PowerConsumeManager.getInstance().setPowerState(2);
        }
    }

    public ReportTask getTask(String jobId){

        if(TextUtils.isEmpty(jobId)){
            return null;
        }

        return taskMap != null ? taskMap.get(jobId) : null;
    }

    public boolean isTaskWorkable(String jobId) {
        if (TextUtils.isEmpty(jobId)) {
            return false;
        }

        ReportTask reportTask = taskMap.get(jobId);
        if (reportTask == null) {
            return false;
        }

        // Locks on the task object while its time window is checked.
        synchronized (reportTask) {
            return reportTask.isCanWork();
        }
    }

    public void registerTask(ReportTask task){
        if(task != null){
            taskMap.put(task.getTaskName(),task);
            LogX.d(tag,"registerTask " + task.getTaskName());
        }else{
            LogX.d(tag,"registerTask " + "null");
        }
    }


    /**
     * Only started, currently paused tasks of the given monitor type are asked to resume;
     * tryResume decides whether they actually do.
     */
    public void resumeByReason(int reason, int type) {
        for (ReportTask job : getTasks()) {
            if (job.getMonitorInfo() != null
                    && job.getMonitorInfo().monitorType == type
                    && job.isStarted()
                    && job.isPaused()) {
                job.tryResume(reason);
            }
        }
    }

    /**
     * Skips tasks already paused for this reason, so repeated calls add nothing.
     */
    public void pauseByReason(int reason, int type) {
        for (ReportTask job : getTasks()) {
            if (job.getMonitorInfo() != null
                    && job.getMonitorInfo().monitorType == type
                    && job.isStarted()
                    && !job.isPausedBy(reason)) {
                job.pause(reason);
            }
        }
    }

    private boolean isNotBusinessTask(ReportTask task) {
        return !"business".equals(task.getTaskName());
    }
}
