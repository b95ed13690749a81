/*
 * Forwards an exit click straight to NormalUpgradeDialogHelper.handleExitClick with the stored
 * helper and callback, and reports no update event.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

/**
 * 退出应用点击监听
 */
public final class ExitCallbackClickListener implements View.OnClickListener {
    public final NormalUpgradeDialogHelper helper;

    public final OnExitApplicationCallback exitCallback;

    public ExitCallbackClickListener(NormalUpgradeDialogHelper helper, OnExitApplicationCallback exitCallback) {
        this.helper = helper;
        this.exitCallback = exitCallback;
    }

    @Override
    public final void onClick(View v) {
        NormalUpgradeDialogHelper.handleExitClick(helper, v, exitCallback);
    }
}
