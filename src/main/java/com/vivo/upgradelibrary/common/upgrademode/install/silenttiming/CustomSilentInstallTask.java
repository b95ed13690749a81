/*
 * Runnable for the custom timing: with a non-null Context it checks the power condition through
 * the CustomSilentTiming's SilentInstallMode, then releases the activity bridge, clears the
 * manager's silentTimer and starts a silent install with type code 3.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class CustomSilentInstallTask implements Runnable {

    public final CustomSilentTiming timing;

    public final Context context;

    public CustomSilentInstallTask(CustomSilentTiming customSilentTiming, Context context) {
        this.timing = customSilentTiming;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpgradeLog.debug("CustomSilentTime", "work start ");
        if (this.context == null) {
            return;
        }
        // When the update info's sic.condition is false the check passes without looking at
        // battery, so the install goes ahead whatever the power state.
        if (!this.timing.installMode.checkSilentCondition(this.context)) {
            UpgradeLog.debug("CustomSilentTime", "runtime condition error , do nothing");
            return;
        }
        UpgradeLog.debug("CustomSilentTime", "direct install now and unRegisterAllSilentTiming");
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        ActivityBridge bridge = manager.getActivityListener();
        bridge.release();
        // Like the background task, it passes null to removeListener rather than a specific
        // callback.
        bridge.removeListener((ContextCallback) null);
        manager.silentTimer = null;
        this.timing.installMode.startInstall(3);
    }
}
