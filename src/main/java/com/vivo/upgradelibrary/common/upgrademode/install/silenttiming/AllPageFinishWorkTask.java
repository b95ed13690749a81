/*
 * Work item queued by AllPageFinishListener.init: on the executor thread it checks battery and
 * power-save state through the listener's SilentInstallMode, then on success unregisters the
 * listener from the activity bridge, clears the manager's silentTimer and starts a silent install
 * with type code 2.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class AllPageFinishWorkTask implements Runnable {

    public final AllPageFinishListener listener;

    public final Context context;

    public AllPageFinishWorkTask(AllPageFinishListener allPageFinishListener, Context context) {
        this.listener = allPageFinishListener;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null context ends the task with nothing logged and the listener still registered.
        if (this.context == null) {
            return;
        }
        if (!this.listener.installMode.checkSilentCondition(this.context)) {
            UpgradeLog.debug("AllPageFinishSilentTime", "runtime condition error , do nothing");
            return;
        }
        UpgradeLog.debug("AllPageFinishSilentTime", "direct install now and unRegisterAllSilentTiming");
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        ActivityBridge bridge = manager.getActivityListener();
        bridge.release();
        bridge.removeListener(this.listener);
        manager.silentTimer = null;
        // The code 2 reaches InstallParams.resultCode through startInstall.
        this.listener.installMode.startInstall(2);
    }
}
