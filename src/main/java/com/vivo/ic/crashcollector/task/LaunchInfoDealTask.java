package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.BaseLoader;

/**
 * Stores this launch's report at start, so an ANR found on the next run can carry it.
 */
public class LaunchInfoDealTask implements ITask {
    @Override
    public void execute() {
        // Runs at start so the report exists before any ANR of this run.
        BaseLoader.saveLauncherInfo();
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
