package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.BaseLoader;

/**
 * Stores the launch report again once the first activity has set the launch type.
 */
public class ForegroundStartTask implements ITask {
    @Override
    public void execute() {
        // Stored again so the report carries the launch type that the activity set.
        BaseLoader.saveLauncherInfo();
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
