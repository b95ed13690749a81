package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;

/**
 * The patch could not be applied and the user gives up: the upgrade stops.
 */
public final class PatchErrorNegativeListener implements View.OnClickListener {
    public final NormalUpgradeDialogHelper helper;

    public PatchErrorNegativeListener(NormalUpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The dialog goes first, then the controller stops the upgrade; nothing here starts a
        // download.
        UpgradeDialog.dismiss();
        helper.controller.stopUpgrade();
    }
}
