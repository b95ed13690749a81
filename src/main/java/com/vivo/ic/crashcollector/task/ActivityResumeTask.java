/*
 * Task that saves the current launcher info through BaseLoader each time an activity resumes.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.BaseLoader;
import com.vivo.ic.crashcollector.utils.CrashLog;

/**
 * Activity 恢复时更新当前启动信息
 */

public class ActivityResumeTask implements ITask {
    public static final String TAG = "ActivityResumeTask";

    @Override
    public void execute() {
        CrashLog.log(TAG,"updateCurrentLauncherInfo when resume");
        BaseLoader.saveLauncherInfo();
    }

    /**
     * Unlike the create, delay and config tasks, this one reports itself as persistent.
     */
    @Override
    public boolean isPersistTask() {
        return true;
    }
}
