package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.BaseLoader;
import com.vivo.ic.crashcollector.model.CollectorInfo;

/**
 * Counts a return from the background as a new start and stores the launch report.
 */
public class HotStartTask implements ITask {
    @Override
    public void execute() {
        CollectorInfo collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo;
        // Without collector info no count is kept, but the report is still stored.
        if (collectorInfo != null) {
            collectorInfo.startTimes++;
            // Launch time is reset to the return, so it measures from this hot start.
            collectorInfo.launchTime = System.currentTimeMillis();
        }
        BaseLoader.saveLauncherInfo();
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
