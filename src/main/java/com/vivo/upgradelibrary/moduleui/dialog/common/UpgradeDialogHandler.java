/*
 * Runs the dialog manager's requests on the looper it is given, one message code per request. Code
 * 0 starts or refreshes the activity, 1 dismisses the current dialog, 2 finishes the activity and
 * 3 relaunches it for recovery. Code 4 applies progress from arg1, 5 shows the dialog and 6
 * refreshes an already active activity. Each case reads the live activity or dialog at handling
 * time, so requests sent before the activity exists see whatever state holds when they run.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.moduleui.dialog.DialogUi;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class UpgradeDialogHandler extends Handler {
    public final UpgradeDialogManager manager;

    public UpgradeDialogHandler(UpgradeDialogManager dialogManager, Looper looper) {
        super(looper);
        this.manager = dialogManager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                UpgradeDialogManager upgradeDialogManager = this.manager;
                upgradeDialogManager.getClass();
                UpgradeLog.info("UpgradeDialogManager", "handleStart ");
                VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
                // Code 0: an active activity is refreshed in place rather than relaunched. An
                // active state with a null activity ends the request.
                if (VivoUpgradeActivityDialog.isActive()) {
                    if (activity == null) {
                        UpgradeLog.info("UpgradeDialogManager", "handleUpdate Activity  return");
                        return;
                    } else {
                        UpgradeLog.info("UpgradeDialogManager", "updateDialog");
                        activity.updateDialog();
                        return;
                    }
                }
                // Otherwise the activity is marked ready and launched without the recovery flag.
                VivoUpgradeActivityDialog.setsActivityIsOk(true);
                UpgradeDialogManager.startActivityDialog(false);
                return;
            case 1:
                UpgradeDialogManager upgradeDialogManager2 = this.manager;
                upgradeDialogManager2.getClass();
                // Code 1 does nothing when no dialog is current.
                DialogUi currentDialogUi = UpgradeDialogManager.getCurrentDialogUi();
                if (currentDialogUi != null) {
                    currentDialogUi.dismiss();
                    return;
                }
                return;
            case 2:
                UpgradeDialogManager upgradeDialogManager3 = this.manager;
                upgradeDialogManager3.getClass();
                UpgradeLog.info("UpgradeDialogManager", "handleFinishActivity");
                VivoUpgradeActivityDialog activity2 = VivoUpgradeActivityDialog.getActivity();
                // Code 2 with no live activity has no effect, so a delayed finish that arrives
                // after the activity has gone does nothing.
                if (activity2 == null) {
                    UpgradeLog.info("UpgradeDialogManager", "handleFinishActivity activity is null");
                    return;
                }
                UpgradeLog.info("UpgradeDialogManager", "handleFinishActivity finish activity");
                activity2.innerFinishActivity();
                return;
            case 3:
                UpgradeDialogManager upgradeDialogManager4 = this.manager;
                upgradeDialogManager4.getClass();
                UpgradeLog.info("UpgradeDialogManager", "handleRecoveryActivity");
                // Code 3 relaunches only when no activity exists, passing true so the launch
                // carries the recovery extra.
                if (VivoUpgradeActivityDialog.getActivity() != null) {
                    UpgradeLog.info("UpgradeDialogManager", "handleRecoveryActivity getActivity is not null");
                    return;
                } else {
                    UpgradeDialogManager.startActivityDialog(true);
                    return;
                }
            case 4:
                UpgradeDialogManager upgradeDialogManager5 = this.manager;
                // arg1 holds the value given to setProgress. It is passed on as text, so 42
                // becomes "42".
                int i = message.arg1;
                upgradeDialogManager5.getClass();
                DialogUi currentDialogUi2 = UpgradeDialogManager.getCurrentDialogUi();
                if (currentDialogUi2 != null) {
                    // The cast requires the current dialog to be a BaseDialog. Without a progress
                    // bar the update is dropped.
                    BaseDialog baseDialog = (BaseDialog) currentDialogUi2;
                    if (baseDialog.progressBar != null) {
                        baseDialog.setProgressInfo(baseDialog.progressBar.getView(), baseDialog.progressLabel, String.valueOf(i));
                        return;
                    }
                    return;
                }
                return;
            case 5:
                UpgradeDialogManager upgradeDialogManager6 = this.manager;
                upgradeDialogManager6.getClass();
                DialogUi currentDialogUi3 = UpgradeDialogManager.getCurrentDialogUi();
                if (currentDialogUi3 != null) {
                    // Code 5 shows the current dialog if there is one.
                    currentDialogUi3.show();
                    return;
                }
                return;
            case 6:
                UpgradeDialogManager upgradeDialogManager7 = this.manager;
                upgradeDialogManager7.getClass();
                UpgradeLog.info("UpgradeDialogManager", "handleUpdate ");
                VivoUpgradeActivityDialog activity3 = VivoUpgradeActivityDialog.getActivity();
                // Code 6 matches code 0 except that it never launches the activity when none is
                // active.
                if (VivoUpgradeActivityDialog.isActive()) {
                    if (activity3 == null) {
                        UpgradeLog.info("UpgradeDialogManager", "handleUpdate Activity  return");
                        return;
                    } else {
                        UpgradeLog.info("UpgradeDialogManager", "updateDialog");
                        activity3.updateDialog();
                        return;
                    }
                }
                return;
            case 10:
                if (message.getData() != null) {
                    UpgradeDialogManager upgradeDialogManager8 = this.manager;
                    ((Boolean) message.obj).booleanValue();
                    upgradeDialogManager8.getClass();
                    UpgradeDialogManager.getCurrentDialogUi();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
