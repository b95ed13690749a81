/*
 * Runnable that keeps the exit flag and callback given to its constructor and forwards them to
 * ExtendUtils.forceExitApp each time it runs.
 */
package com.vivo.upgradelibrary.common.utils;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

public final class MainThreadExitTask implements Runnable {
    public final boolean quitByInstall;
    public final OnExitApplicationCallback callback;

    public MainThreadExitTask(boolean quitByInstall, OnExitApplicationCallback callback) {
        this.quitByInstall = quitByInstall;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The fields are final, so repeated runs pass identical arguments.
        ExtendUtils.forceExitApp(quitByInstall, callback);
    }
}
