/*
 * Handles the exit button. It reports the update event with d_param1 set to 0, the same payload
 * the cancel listener sends, then passes the helper, view and callback to
 * NormalUpgradeDialogHelper.handleExitClick.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

import java.util.HashMap;

/**
 * 退出按钮点击监听
 */
public final class ExitButtonClickListener implements View.OnClickListener {

    public final NormalUpgradeDialogHelper helper;

    public final OnExitApplicationCallback exitCallback;

    public ExitButtonClickListener(NormalUpgradeDialogHelper helper, OnExitApplicationCallback exitCallback) {
        this.helper = helper;
        this.exitCallback = exitCallback;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("d_param1", String.valueOf(0));
        ExtendUtils.reportAppUpdateEvent("00035|165",
                helper.controller, params);
        // ExitCallbackClickListener ends in this same handler but does not report the event first.
        NormalUpgradeDialogHelper.handleExitClick(helper, v, exitCallback);
    }
}
