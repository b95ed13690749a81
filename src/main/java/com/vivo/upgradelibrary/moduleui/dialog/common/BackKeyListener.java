/*
 * Handles the back key for a BaseDialog. When the dialog's backKeyUsed flag is false the key is
 * consumed. Otherwise the dialog's third button is clicked and false is returned, so normal back
 * handling still runs.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ColorTarget;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final BaseDialog baseDialog;

    public BackKeyListener(BaseDialog baseDialog) {
        this.baseDialog = baseDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Checking for ACTION_UP with a repeat count of zero means one press runs this logic once,
        // not again on key-down or on auto-repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            UpgradeLog.info("BaseDialog", "OnKeyBackListener");
            if (!this.baseDialog.backKeyUsed) {
                UpgradeLog.info("BaseDialog", "mBackKeyUsed is " + this.baseDialog.backKeyUsed);
                return true;
            }
            ColorTarget thirdButton = this.baseDialog.thirdButton;
            if (thirdButton != null) {
                thirdButton.getView().performClick();
            }
        }
        return false;
    }
}
