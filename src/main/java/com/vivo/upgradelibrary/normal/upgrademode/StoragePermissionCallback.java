package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.PermissionResultListener;
import com.vivo.upgradelibrary.upmode.UpGradeState;

/**
 * Resumes the download once storage permission is granted; a refusal ends the upgrade.
 */
public final class StoragePermissionCallback implements PermissionResultListener {
    public final UiBaseUpgrade upgrade;
    /**
     * Passed unchanged to upgradeWithoutDialog once the permission is granted.
     */
    public final boolean cancelable;

    public StoragePermissionCallback(UiBaseUpgrade upgrade, boolean cancelable) {
        this.upgrade = upgrade;
        this.cancelable = cancelable;
    }

    @Override
    public void onResult(boolean granted) {
        UpgradeLog.debug("UiBaseUpgrade", "storage permission granted: " + granted);
        // A grant resumes the upgrade without showing a dialog; a refusal only reports the state
        // and starts nothing.
        if (granted) {
            upgrade.upgradeWithoutDialog(cancelable);
        } else {
            upgrade.callBackUpgradeState(UpGradeState.CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED);
        }
    }
}
