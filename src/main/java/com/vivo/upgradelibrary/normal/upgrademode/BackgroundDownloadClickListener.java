package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

/**
 * "Download in background": the dialog closes and the download goes on in the notification.
 */
public final class BackgroundDownloadClickListener implements View.OnClickListener {
    public final NormalUpgradeDialogHelper helper;

    public BackgroundDownloadClickListener(NormalUpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Nothing is dismissed here. Closing the dialog is left to the controller's switch.
        helper.controller.switchDownloadToBack();
    }
}
