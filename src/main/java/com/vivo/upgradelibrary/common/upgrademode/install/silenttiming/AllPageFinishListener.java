/*
 * Callback that builds a SilentInstallMode from the update info and, each time the activity bridge
 * calls init, queues a work task on the shared executor so the checks and install run off the
 * calling thread.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class AllPageFinishListener implements SilentTimingExecutorHolder, ContextCallback {

    public final SilentInstallMode installMode;

    public AllPageFinishListener(AppUpdateInfo appUpdateInfo) {
        this.installMode = new SilentInstallMode(appUpdateInfo);
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback
    public final void init(Context context) {
        UpgradeLog.debug("AllPageFinishSilentTime", "onAllPageFinish work start ");
        // Repeated init calls queue repeated tasks; they run one at a time because the executor
        // has at most one thread.
        SilentTimingExecutorHolder.executor.execute(new AllPageFinishWorkTask(this, context));
    }
}
