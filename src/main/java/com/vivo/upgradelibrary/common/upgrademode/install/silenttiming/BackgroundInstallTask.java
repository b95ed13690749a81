/*
 * Executor-side step of the background timing: it takes the BackgroundSilentTiming and Context
 * from its scheduler, returns early on a null context or a failed power condition, and otherwise
 * releases the activity bridge, clears the manager's silentTimer and starts a silent install with
 * type code 1.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class BackgroundInstallTask implements Runnable {

    public final BackgroundInstallScheduler scheduler;

    public BackgroundInstallTask(BackgroundInstallScheduler backgroundInstallScheduler) {
        this.scheduler = backgroundInstallScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpgradeLog.debug("BackgroundSilentTime", "install work");
        // Both values come from the scheduler's final fields, so they are the ones given to the
        // scheduler's constructor.
        BackgroundSilentTiming timing = this.scheduler.timing;
        Context context = this.scheduler.context;
        if (context == null) {
            return;
        }
        if (!timing.installMode.checkSilentCondition(context)) {
            UpgradeLog.debug("BackgroundSilentTime", "runtime condition error , do nothing");
            return;
        }
        UpgradeLog.debug("BackgroundSilentTime", "direct install now and unRegisterAllSilentTiming");
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        ActivityBridge bridge = manager.getActivityListener();
        bridge.release();
        // removeListener receives null here, whereas the all-page tasks pass their own listener.
        bridge.removeListener((ContextCallback) null);
        manager.silentTimer = null;
        timing.installMode.startInstall(1);
    }
}
