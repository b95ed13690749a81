/*
 * Holder for the custom timing that owns only a SilentInstallMode and shares the executor declared
 * on SilentTimingExecutorHolder.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class CustomSilentTiming implements SilentTimingExecutorHolder {

    public final SilentInstallMode installMode;

    public CustomSilentTiming(AppUpdateInfo appUpdateInfo) {
        this.installMode = new SilentInstallMode(appUpdateInfo);
    }
}
