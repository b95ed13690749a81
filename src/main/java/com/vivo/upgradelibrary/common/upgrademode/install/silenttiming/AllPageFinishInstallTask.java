/*
 * Runnable that, given an AllPageFinishListener and a Context, checks the silent-install power
 * condition and, if it passes, tears down the silent timing registration and starts a silent
 * install with type code 2. It changes shared state on ModuleManagerHolder.manager: the activity
 * bridge and its silentTimer field.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class AllPageFinishInstallTask implements Runnable {

    public final AllPageFinishListener listener;

    public final Context context;

    public AllPageFinishInstallTask(AllPageFinishListener allPageFinishListener, Context context) {
        this.listener = allPageFinishListener;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpgradeLog.debug("AllPageFinishSilentTime", "AllPageFinish , work start ");
        if (this.context == null) {
            return;
        }
        // A failed check returns without removing the listener or clearing silentTimer, so the
        // registration stays in place.
        if (!this.listener.installMode.checkSilentCondition(this.context)) {
            UpgradeLog.debug("AllPageFinishSilentTime", "runtime condition error , do nothing");
            return;
        }
        UpgradeLog.debug("AllPageFinishSilentTime", "direct install now and unRegisterAllSilentTiming");
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        ActivityBridge bridge = manager.getActivityListener();
        // Teardown comes before startInstall, so silentTimer is already null when installation
        // begins.
        bridge.release();
        bridge.removeListener(this.listener);
        manager.silentTimer = null;
        this.listener.installMode.startInstall(2);
    }
}
