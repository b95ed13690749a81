package com.vivo.warnsdk.task;

import com.vivo.warnsdk.config.MonitorInfo;

/**
 * A monitoring task that {@link TaskManager} starts, pauses and stops, and that saves the events it
 * sees for reporting.
 */
public interface ReportTask {

    String getTaskName();

    MonitorInfo getMonitorInfo();

    boolean isCanWork();

    /**
     * The "net" task matches every URL when its config lists no hosts.
     */
    boolean isHitWhiteList(String url);

    boolean isPaused();

    boolean isPausedBy(int reason);

    boolean isRequireHook();

    boolean isStarted();

    void pause(int reason);

    void tryResume(int reason);

    /**
     * HttpEventListener calls this only after isCanWork and isHitWhiteList both pass.
     */
    void save(TaskEvent event);

    void start();

    void stop();
}
