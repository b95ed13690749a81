/*
 * Holder for the background timing: a SilentInstallMode built from the update info, a
 * caller-supplied delay, and a Handler bound to the main looper, so anything posted through it
 * runs on the main thread.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.os.Handler;
import android.os.Looper;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class BackgroundSilentTiming implements SilentTimingExecutorHolder {

    public final SilentInstallMode installMode;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final long delay;

    public BackgroundSilentTiming(AppUpdateInfo appUpdateInfo, long delay) {
        this.installMode = new SilentInstallMode(appUpdateInfo);
        this.delay = delay;
    }
}
