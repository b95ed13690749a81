/*
 * Runnable that stores an exit flag and a callback when constructed and, when run, passes both
 * unchanged to ExtendUtils.forceExitApp.
 */
package com.vivo.upgradelibrary.common.utils;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

public final class DelayedExitTask implements Runnable {
    public final boolean quitByInstall;
    public final OnExitApplicationCallback callback;

    public DelayedExitTask(boolean quitByInstall, OnExitApplicationCallback callback) {
        this.quitByInstall = quitByInstall;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both fields are final, so every run uses the values captured by the constructor.
        ExtendUtils.forceExitApp(quitByInstall, callback);
    }
}
