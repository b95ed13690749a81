package com.vivo.upgradelibrary.normal.upgrademode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.upgradelibrary.appstore.AppStoreGuide;
import com.vivo.upgradelibrary.appstore.NormalAppStoreDialogCommand;
import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.BaseUpgrade;
import com.vivo.upgradelibrary.common.upgrademode.ProxyReportOnClickListener;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialogCancelListener;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * Builds the dialogs of the upgrade modes that ask the user: the new version offer, the download
 * progress, the install prompt and the error dialogs. View codes: 1 title, 5 version, 6 progress,
 * 21 size, 10 message, 11 left button, 13 right button; values are the string codes of
 * StringResourceMapper.
 */
public class NormalUpgradeDialogHelper extends UpgradeDialog {
    public final BaseUpgrade upgrade;

    public NormalUpgradeDialogHelper(Context context, BaseUpgrade upgrade) {
        super(context, upgrade);
        this.upgrade = upgrade;
    }

    /**
     * A dialog titled with the new version; withSize adds the package size line. Only a force
     * upgrade cannot be cancelled.
     */
    public ActionMap buildActionMap(boolean withSize) {
        ActionMap actionMap = new ActionMap();
        actionMap.put(1, 3);
        actionMap.put(5, 5);
        if (withSize) {
            actionMap.put(21, 21);
        }
        boolean cancelable = upgrade.getUpgradeLevel() != 3;
        actionMap.cancelable = cancelable;
        actionMap.backKeyUsed = cancelable;
        return actionMap;
    }

    /** Offers the new version: update now, or later (exit the app in a force upgrade). */
    public void onPrepareUpgrade() {
        ActionMap actionMap = buildActionMap(true);
        actionMap.put(10, 2);
        actionMap.put(11, 16);
        actionMap.viewListenerMap.put(11, new ProxyReportOnClickListener(
                new StoreOrDownloadClickListener(this), upgrade, 1, actionMap.viewListenerMap));
        if (upgrade.getUpgradeLevel() == 3) {
            actionMap.put(13, 23);
            actionMap.viewListenerMap.put(13, new ProxyReportOnClickListener(
                    new ExitButtonClickListener(this, upgrade.getExitApplicationCallback()), upgrade, 5, actionMap.viewListenerMap));
        } else {
            actionMap.put(13, 15);
            View.OnClickListener later = new UpgradeDialogCancelListener(this, "prepareUpgrade");
            actionMap.viewListenerMap.put(13, new ProxyReportOnClickListener(v -> {
                later.onClick(v);
                // a user who puts the new version off is offered the app store's WLAN update
                new NormalAppStoreDialogCommand(new AppStoreGuide(context, upgrade, this)).start();
            }, upgrade, 2, actionMap.viewListenerMap));
        }
        ExtendUtils.reportAppUpdateEvent("00013|165", upgrade, null);
        show(actionMap);
    }

    /** A short message to the user, as a toast. */
    public void showTip(int code, String text) {
        ModuleManagerHolder.manager.getInstallBridge().onEventWithMessage(context, text, code);
    }

    public void showMessage(int code, String text) {
        showTip(code, text);
    }

    public void showSysTip(int code, String text) {
        showTip(code, text);
    }

    /**
     * In the dialog: the progress with "download in background" and "cancel download". Out of it
     * (the download went to the background): the dialog closes and the notification carries on.
     */
    public void showDownloadProgress(float progress, boolean inDialog) {
        if (!inDialog) {
            dismiss();
            return;
        }
        ActionMap actionMap = buildActionMap(true);
        actionMap.put(10, 74);
        actionMap.put(11, 18);
        actionMap.viewListenerMap.put(11, new BackgroundDownloadClickListener(this));
        actionMap.put(13, 19);
        actionMap.viewListenerMap.put(13, new CancelDownloadClickListener(this));
        actionMap.put(6, (int) (progress * 100.0F));
        show(actionMap);
        BridgeRegistryHolder.registry.getDownloadBridge().setProgress((int) (progress * 100.0F));
    }

    /**
     * Error dialogs retry the download on the left button and close on the right one, unless
     * the mode already put its own listeners there.
     */
    public void setupButtons(ActionMap actionMap, String tag) {
        UpgradeLog.debug("NormalUpgradeDialogHelper", tag);
        if (actionMap.viewInfoMap.containsKey(11) && !actionMap.viewListenerMap.containsKey(11)) {
            actionMap.viewListenerMap.put(11, new ProxyReportOnClickListener(
                    new StoreOrDownloadClickListener(this), upgrade, 0, actionMap.viewListenerMap));
        }
        if (actionMap.viewInfoMap.containsKey(13) && !actionMap.viewListenerMap.containsKey(13)) {
            actionMap.viewListenerMap.put(13, new ProxyReportOnClickListener(
                    new UpgradeDialogCancelListener(this, tag), upgrade, 2, actionMap.viewListenerMap));
        }
    }

    /**
     * The package is on the device: install now, or install later (exit the app when asked).
     */
    public void showDownloadDialog(String apkPath, boolean fileExisted, boolean cancelable, boolean showExit) {
        ActionMap actionMap = buildActionMap(false);
        actionMap.put(1, fileExisted ? 4 : 3);
        actionMap.put(10, 37);
        actionMap.put(11, 14);
        actionMap.viewListenerMap.put(11, new ProxyReportOnClickListener(
                new FileExistInstallListener(this, apkPath), upgrade, 1, actionMap.viewListenerMap));
        if (showExit) {
            actionMap.put(13, 50);
            actionMap.viewListenerMap.put(13, new ProxyReportOnClickListener(
                    new ExitCallbackClickListener(this, upgrade.getExitApplicationCallback()), upgrade, 5, actionMap.viewListenerMap));
        } else {
            actionMap.put(13, 20);
            actionMap.viewListenerMap.put(13, new ProxyReportOnClickListener(
                    new UpgradeDialogCancelListener(this, "showDownloadDialog"), upgrade, 2, actionMap.viewListenerMap));
        }
        actionMap.cancelable = cancelable;
        actionMap.backKeyUsed = cancelable;
        show(actionMap);
    }

    /** Installs the package that is already on the device. */
    public void startDownload(String apkPath) {
        upgrade.installByorder(apkPath);
    }

    private void show(ActionMap actionMap) {
        BridgeRegistryHolder.registry.configBean = actionMap;
        if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
            showInBackground();
        } else {
            showDialog();
        }
    }

    /** Leaves the app through the app's exit callback after closing the dialog. */
    public static void handleExitClick(NormalUpgradeDialogHelper helper, View view, OnExitApplicationCallback exitCallback) {
        reportClick(view, 72);
        dismiss();
        ExtendUtils.exitApp(false, exitCallback);
    }

    /** Opens the app store's page of the package, carrying the server's parameters. */
    public static void jumpToAppStore(NormalUpgradeDialogHelper helper, String thParam) {
        AppUpdateInfo info = helper.controller.getAppupdateInfo();
        String pkgName = info == null ? helper.context.getPackageName() : info.getPkgName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName
                + (thParam == null ? "" : "&th_name=" + thParam)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ExtendUtils.startActivitySafely(helper.context, intent);
    }
}
