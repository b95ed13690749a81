/*
 * Runnable that SilentInstallMode.install queues on the ThreadPool executor: it runs installApk
 * with the given params on a pool thread, then calls setLimit(90, pkgName) on the task-state
 * registry.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ModeInstallTask implements Runnable {

    public final SilentInstallMode installMode;

    public final InstallParams params;

    public ModeInstallTask(SilentInstallMode silentInstallMode, InstallParams installParams) {
        this.installMode = silentInstallMode;
        this.params = installParams;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The boolean from installApk is dropped, so install reports true as soon as this task is
        // queued.
        this.installMode.installApk(this.params);
        AtomicBoolean taskState = TaskStateRegistry.initialized;
        TaskStateHolder.registry.setLimit(90, this.installMode.pkgName);
    }
}
