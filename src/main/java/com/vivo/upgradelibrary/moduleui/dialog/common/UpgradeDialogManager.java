/*
 * Implements the dialog bridge mostly by posting messages to a lazily created handler on the main
 * looper. Callers on any thread thus get their UI work run there in order. startActivityDialog
 * builds and starts the intent for the upgrade activity from the top activity or the module
 * context. A few calls act directly on the caller's thread: the storage permission request, the
 * foreground and active checks, config bean removal, the recovery check and accessibility text
 * updates.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.moduleui.common.UiModuleManager;
import com.vivo.upgradelibrary.moduleui.dialog.DialogUi;
import com.vivo.upgradelibrary.normal.upgrademode.StoragePermissionCallback;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class UpgradeDialogManager implements DialogBridge {

    /**
     * Created on first use by getHandler; go through that method so the handler exists before a
     * message is sent.
     */
    public UpgradeDialogHandler handler = null;

    /**
     * Returns null when no upgrade activity exists; otherwise it returns the dialog the activity
     * holds.
     */
    public static DialogUi getCurrentDialogUi() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getiDialogUI();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void requestStoragePermission(String[] strArr, StoragePermissionCallback callback) {
        VivoUpgradeActivityDialog.requestStoragePermission(strArr, callback);
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void setProgress(int i) {
        // The progress value travels in arg1, with arg2 set to 0.
        getHandler().obtainMessage(4, i, 0).sendToTarget();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void dismissDialog() {
        UpgradeLog.info("UpgradeDialogManager", "DIALOG_DISMISS");
        getHandler().obtainMessage(1).sendToTarget();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final boolean isDialogActive() {
        return VivoUpgradeActivityDialog.isActive();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void removeDialog() {
        UpgradeLog.info("UpgradeDialogManager", "DIALOG_REMOVE");
        // Clearing the config bean makes tryToRecoveryUpgrade return false until a new bean is
        // set.
        BridgeRegistryHolder.registry.configBean = null;
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final boolean isForeground() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        // A finishing activity counts as not in the foreground whatever its flag says.
        if (activity != null && !activity.isFinishing()) {
            return activity.mIsForeground;
        }
        return false;
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void requestUpdate() {
        UpgradeLog.info("UpgradeDialogManager", "DIALOG_UPDATE");
        getHandler().obtainMessage(6).sendToTarget();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void recoverActivity() {
        UpgradeLog.info("UpgradeDialogManager", "ACTIVITY_RECOVERY");
        getHandler().obtainMessage(3).sendToTarget();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void recoverUiModule() {
        // The result of the recovery attempt is discarded here.
        UiModuleManager.tryToRecoveryUpgrade();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void destroyDelayed() {
        UpgradeLog.info("UpgradeDialogManager", "DELAY DIALOG_DESTROY");
        dismissDialog();
        // The dismiss is queued first, and the finish message follows 350 ms later so the dialog
        // can close before the activity ends. A call to start made within that window cancels the
        // pending finish.
        getHandler().sendMessageDelayed(getHandler().obtainMessage(2), 350L);
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void destroyDialog() {
        UpgradeLog.info("UpgradeDialogManager", "DIALOG_DESTROY");
        getHandler().obtainMessage(2).sendToTarget();
    }

    public final UpgradeDialogHandler getHandler() {
        if (this.handler == null) {
            // Checking again under the lock on the activity class makes concurrent first calls end
            // up sharing one handler.
            synchronized (VivoUpgradeActivityDialog.class) {
                if (this.handler == null) {
                    this.handler = new UpgradeDialogHandler(this, Looper.getMainLooper());
                }
            }
        }
        return this.handler;
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void start() {
        UpgradeLog.info("UpgradeDialogManager", "DIALOG_START");
        // A pending delayed finish is replaced by an immediate one. Because message 0 is queued
        // after it on the same looper, the old activity finishes before the new dialog is started
        // or refreshed.
        if (getHandler().hasMessages(2)) {
            getHandler().removeMessages(2);
            destroyDialog();
        }
        getHandler().obtainMessage(0).sendToTarget();
    }

    public static void startActivityDialog(boolean z) {
        ModuleBridgeManager moduleBridgeManager = ModuleManagerHolder.manager;
        Context context = moduleBridgeManager.getContext();
        if (context == null) {
            UpgradeLog.info("UpgradeDialogManager", "startActivityDialog : context is null ");
            return;
        }
        Activity activity = null;
        // Unless a new task is required, the top activity becomes the launch context, so the
        // upgrade activity starts in that activity's task.
        if (!UpgradeModleBuilder.issNeedUpgradeActivityInNewTask()) {
            activity = moduleBridgeManager.getActivityListener().getTopActivity();
            if (activity != null) {
                context = activity;
            }
            UpgradeLog.info("UpgradeDialogManager", "startActivityDialog activity =" + activity);
        }
        UpgradeLog.info("UpgradeDialogManager", "startActivityDialog isRecovery :" + z);
        Intent intent = new Intent(context, VivoUpgradeActivityDialog.class);
        // Starting from a non-activity context requires the new-task flag (268435456), which is
        // also added whenever a new task is configured.
        if (UpgradeModleBuilder.issNeedUpgradeActivityInNewTask() || activity == null) {
            intent.addFlags(268435456);
            UpgradeLog.info("UpgradeDialogManager", "in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); activity =" + activity);
        }
        if (z) {
            // Only recovery launches carry this extra; handler code 3 passes true and code 0
            // passes false.
            intent.putExtra("intent_start_activity_show_back_flag", true);
        }
        ExtendUtils.startActivitySafely(context, intent);
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void showDialog() {
        UpgradeLog.info("UpgradeDialogManager", "DIALOG_SHOW");
        getHandler().obtainMessage(5).sendToTarget();
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void updateProgressText(int i, String str) {
        // The cast requires the current dialog to be a BaseDialog.
        if (getCurrentDialogUi() != null) {
            ((BaseDialog) getCurrentDialogUi()).setAccessibilityDescription(i, str);
        }
    }

    @Override // com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge
    public final void updateButtonText(View view, String str) {
        // Like updateProgressText, this acts directly rather than through the handler, so it runs
        // on the caller's thread.
        if (getCurrentDialogUi() != null) {
            ((BaseDialog) getCurrentDialogUi()).announceText(view, str);
        }
    }
}
