package com.vivo.upgradelibrary.common.upgrademode;

import android.content.Context;
import android.view.View;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;

/**
 * The upgrade's dialogs and notification as the upgrade modes drive them. The dialog shown is the
 * one whose content the modes published to the registry's configBean before asking to show it.
 */
public class UpgradeDialog {
    public final Context context;
    public final UpgradeController controller;
    /** Which dialog is up: 0 the app store guide, 1 the upgrade dialog. */
    public int dialogMode = 1;

    public UpgradeDialog(Context context, UpgradeController controller) {
        this.context = context;
        this.controller = controller;
    }

    /** Shows the published dialog, or refreshes it when it is already up. */
    public static void showDialog() {
        BridgeRegistryHolder.registry.getDownloadBridge().start();
    }

    /**
     * The app is in the background: the published dialog stays pending and is shown when the app
     * recovers the upgrade on its return.
     */
    public static void showInBackground() {
        UpgradeLog.debug("UpgradeDialog", "app in background, dialog kept for recovery");
    }

    public static void dismiss() {
        BridgeRegistryHolder.registry.getDownloadBridge().dismissDialog();
    }

    /** Announces the clicked button with the accessibility text of the given string code. */
    public static void reportClick(View view, int stringCode) {
        BridgeRegistryHolder.registry.getDownloadBridge().updateButtonText(view, ExtendUtils.getResString(stringCode));
    }

    /** Passes a download event (progress code or state) to the notification. */
    public static void updateNotificationState(int event) {
        ModuleBridge bridge = BridgeRegistryHolder.registry.fileBridge;
        if (bridge != null) {
            ((NotificationImpl) bridge).updateProgress(event);
        }
    }

    public static void cancelNotification() {
        ModuleBridge bridge = BridgeRegistryHolder.registry.fileBridge;
        if (bridge != null) {
            ((NotificationImpl) bridge).cancelNotification(ModuleManagerHolder.manager.getContext());
        }
    }
}
