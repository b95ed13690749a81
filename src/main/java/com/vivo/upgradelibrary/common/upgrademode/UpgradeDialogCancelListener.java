/*
 * Click handler for the upgrade dialog's cancel button. It reports the click with code 77, cancels
 * the controller's download when a controller exists, then dismisses the dialog.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

public final class UpgradeDialogCancelListener implements View.OnClickListener {

    public final UpgradeDialog dialogHelper;
    public final String tag;

    public UpgradeDialogCancelListener(UpgradeDialog helper, String tag) {
        this.dialogHelper = helper;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        UpgradeLog.debug("UpgradeDialogHelper", this.tag + " RIGHT_CANCEL clicked");
        UpgradeDialog.reportClick(v, 77);
        if (dialogHelper.controller != null) {
            dialogHelper.controller.cancelDownload();
        }
        // Dismissal happens even when there is no controller to cancel.
        UpgradeDialog.dismiss();
    }
}
