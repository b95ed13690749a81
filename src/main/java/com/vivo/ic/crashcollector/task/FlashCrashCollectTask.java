package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.anr.BaseLoader;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;

/**
 * When the server turns flash-crash collection on, reads the crashes that happened so soon after
 * start that the launch report had no time to go out.
 */
public class FlashCrashCollectTask implements ITask {
    @Override
    public void execute() {
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        // Missing settings or crashLogEnable 0 means the server has not turned this on, so nothing
        // is read.
        if (configInfo == null || configInfo.crashLogEnable == 0) {
            return;
        }
        BaseLoader loader = TaskConstants.collectorInfoHolder.anrCatcher;
        // Without a loader there is nothing to read with, and the task ends quietly.
        if (loader != null) {
            loader.readAndStoreAnr(CrashCollector.getInstance().getContext());
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
