/*
 * Handles the store-or-download button. It reports the update event with d_param1 set to 1, then
 * either jumps to the app store using the update info's th param and dismisses the dialog, or
 * starts a download through the controller.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

import java.util.HashMap;

/**
 * 跳转应用商店或下载点击监听
 */
public final class StoreOrDownloadClickListener implements View.OnClickListener {

    public final NormalUpgradeDialogHelper helper;

    public StoreOrDownloadClickListener(NormalUpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("d_param1", String.valueOf(1));
        ExtendUtils.reportAppUpdateEvent("00035|165",
                helper.controller, params);
        // 需要跳转应用商店时跳转，否则直接开始下载
        if (helper.controller.getAppupdateInfo() != null && helper.controller.getAppupdateInfo().isJumpToStore()) {
            UpgradeLog.debug("NormalUpgradeDialogHelper",
                    "jump to appStore");
            NormalUpgradeDialogHelper.jumpToAppStore(helper, helper.controller.getAppupdateInfo().getThParam());
            com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog.dismiss();
        } else {
            UpgradeLog.debug("NormalUpgradeDialogHelper",
                    "click left button start download!");
            // Passes false as isCancelable. The dialog is not dismissed in this branch.
            helper.controller.download(false);
        }
    }
}
