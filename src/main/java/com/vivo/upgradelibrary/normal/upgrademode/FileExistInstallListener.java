package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;

/**
 * "Install now" for a package that is already on the device.
 */
public final class FileExistInstallListener implements View.OnClickListener {
    public final NormalUpgradeDialogHelper helper;
    public final String apkPath;

    public FileExistInstallListener(NormalUpgradeDialogHelper helper, String apkPath) {
        this.helper = helper;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is already closed when the install starts.
        UpgradeDialog.dismiss();
        helper.controller.installByorder(apkPath);
    }
}
