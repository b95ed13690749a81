package com.vivo.upgradelibrary.common.upgrademode;

import android.content.Context;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * What one upgrade run is built from: the answer of the check, its level and the app's callbacks.
 */
public final class UpgradeConfig {
    public final Context context;
    public final int level;
    /**
     * Zero until it is set.
     */
    public int ignoreDays;
    public AppUpdateInfo updateInfo;
    public OnExitApplicationCallback exitCallback;
    public OnUpgradeButtonOnClickListener buttonClickListener;
    public UpgradeStateCallBack stateCallback;

    /**
     * Only context and level are fixed; the other fields are set after construction and may be
     * null.
     */
    public UpgradeConfig(Context context, int level) {
        this.context = context;
        this.level = level;
    }

    public static Context getContext(UpgradeConfig config) {
        return config.context;
    }

    public static AppUpdateInfo getAppUpdateInfo(UpgradeConfig config) {
        return config.updateInfo;
    }

    public static int getUpgradeOption(UpgradeConfig config) {
        return config.level;
    }

    public static OnUpgradeButtonOnClickListener getButtonClickListener(UpgradeConfig config) {
        return config.buttonClickListener;
    }

    public static OnExitApplicationCallback getExitCallback(UpgradeConfig config) {
        return config.exitCallback;
    }

    public static UpgradeStateCallBack getStateCallBack(UpgradeConfig config) {
        return config.stateCallback;
    }

    public static int getDialogOption(UpgradeConfig config) {
        return config.ignoreDays;
    }

    /**
     * Returns the same value as getUpgradeOption, so changing level changes both.
     */
    public static int getInstallOption(UpgradeConfig config) {
        return config.level;
    }
}
