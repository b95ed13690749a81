/*
 * Runs when the host dialog is dismissed and decides whether the upgrade activity should close.
 * Nothing happens if the activity is inactive or the dialog has isDismissable false. Otherwise the
 * third button is clicked when present, else the activity finishes itself.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.DialogInterface;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ColorTarget;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseDialog host;

    public DialogDismissListener(BaseDialog baseDialog) {
        this.host = baseDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        UpgradeLog.info("BaseDialog", "OnDialogDismissListener");
        BaseDialog baseDialog = this.host;
        // A dialog with isDismissable false leaves the activity open after the dialog goes away.
        if (VivoUpgradeActivityDialog.isActive() && !baseDialog.isDismissable) {
            UpgradeLog.info("BaseDialog", "OnDialogDismissListener no finish activity");
        } else if (VivoUpgradeActivityDialog.isActive()) {
            UpgradeLog.info("BaseDialog", "OnDialogDismissListener finish activity");
            ColorTarget colorTarget = baseDialog.thirdButton;
            if (colorTarget != null) {
                // Clicking the third button routes the dismiss through that button's own click
                // handler instead of finishing directly.
                colorTarget.getView().performClick();
            } else {
                UpgradeLog.info("BaseDialog", "OnDialogDismissListener finish");
                VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
                if (activity != null) {
                    activity.innerFinishActivity();
                }
            }
        }
    }
}
