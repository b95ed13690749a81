/*
 * Registers the native crash handler with the collector's context, and decides from the stored
 * settings and the crash strategy whether to pass a NativeCrashCallback.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashCallback;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashHandler;
import com.vivo.ic.crashcollector.model.ConfigInfo;

public class LoadLibraryTask implements ITask {
    @Override
    public void execute() {
        NativeCrashHandler handler = new NativeCrashHandler();
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        // A missing settings object counts as reserved 0, which means false.
        boolean reserved = (configInfo == null ? 0 : configInfo.reserved) != 0;
        // A null callback is passed only when reserved is false and either there is no strategy or
        // the strategy has no crash callback.
        if (!reserved && (CrashCollector.getInstance().getCrashStrategy() == null || CrashCollector.getInstance().getCrashStrategy().getOnCrashCallBack() == null)) {
            handler.registerForNativeCrash(CrashCollector.getInstance().getContext(), null);
        } else {
            handler.registerForNativeCrash(CrashCollector.getInstance().getContext(), new NativeCrashCallback());
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
