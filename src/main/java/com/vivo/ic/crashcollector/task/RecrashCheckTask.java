/*
 * When re-crash handling is enabled, runs ReCrashStrategy.checkSaveSucceed and logs the result
 * under this tag; otherwise it does nothing.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;
import com.vivo.ic.crashcollector.utils.CrashLog;

public class RecrashCheckTask implements ITask {
    public static final String TAG = "RecrashCheckTask";

    @Override
    public void execute() {
        if (CrashCollector.getInstance().isRecrashEnbaled()) {
            CrashLog.log(TAG, "isSaveSucceed: " + ReCrashStrategy.checkSaveSucceed());
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
