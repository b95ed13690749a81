package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.anr.BaseLoader;

/**
 * Reads the ANRs that the system recorded for this app and queues them for sending.
 */
public class LoadAnrTask implements ITask {
    @Override
    public void execute() {
        BaseLoader loader = TaskConstants.collectorInfoHolder.anrCatcher;
        // Unlike FlashCrashCollectTask, this reads regardless of crashLogEnable; a missing loader
        // skips it.
        if (loader != null) {
            loader.readAndStoreAnr(CrashCollector.getInstance().getContext());
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
