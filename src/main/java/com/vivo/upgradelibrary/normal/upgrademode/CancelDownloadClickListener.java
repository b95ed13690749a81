/*
 * Handles the click that cancels a download. It reports the click and an update event with
 * d_param1 set to 0, then cancels through the shared controller and closes the upgrade dialog.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.utils.ExtendUtils;

import java.util.HashMap;

/**
 * 取消下载点击监听
 */
public final class CancelDownloadClickListener implements View.OnClickListener {
    public final NormalUpgradeDialogHelper helper;

    public CancelDownloadClickListener(NormalUpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog.reportClick(v,
                77);
        HashMap<String, String> params = new HashMap<>();
        // The value 0 marks the cancel choice. StoreOrDownloadClickListener sends 1 under the same
        // event id.
        params.put("d_param1", String.valueOf(0));
        ExtendUtils.reportAppUpdateEvent("00035|165",
                helper.controller, params);
        helper.controller.cancelDownload();
        com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog.dismiss();
    }
}
