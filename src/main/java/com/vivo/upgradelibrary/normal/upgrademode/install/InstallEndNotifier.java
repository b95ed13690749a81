/*
 * Runnable that forwards to InstallOptimal.onInstallEnd, so InstallRunnable can post that
 * notification to InstallToolsImpl's main-thread handler.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import com.vivo.upgradelibrary.upmode.InstallOptimal;

public final class InstallEndNotifier implements Runnable {
    public final InstallOptimal optimal;

    public InstallEndNotifier(InstallOptimal installOptimalInterface) {
        optimal = installOptimalInterface;
    }

    @Override
    public final void run() {
        optimal.onInstallEnd();
    }
}
