package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

/**
 * The patch could not be applied: download the whole package instead.
 */
public final class PatchErrorPositiveListener implements View.OnClickListener {
    public final NormalUpgradeDialogHelper helper;

    public PatchErrorPositiveListener(NormalUpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Set before download(false) so the download starts in whole-package mode, not the failed
        // patch's.
        helper.controller.setComplateModeDownload();
        helper.controller.download(false);
    }
}
