/*
 * Runs a mandatory upgrade whose dialogs pair an action with an exit button wired to exitCallback.
 * Each UI callback builds an ActionMap through NormalUpgradeDialogHelper, adds entries and click
 * listeners wrapped in ProxyReportOnClickListener, stores the map in the shared
 * BridgeRegistryHolder.registry.configBean, and only then shows UpgradeDialog, which takes its
 * layout from that global. After a download, or when the file already exists, installation goes
 * through the silent installer, then the app-store handler, then the install-manager fallback.
 * Download failures are routed by state code to separate dialogs, and cancelling the download
 * exits the app.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.content.Intent;

import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistry;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.ProxyReportOnClickListener;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadState;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallManagerInstall;
import com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstallHandler;

import java.util.HashMap;

public class ForceUpgrade extends UiBaseUpgrade {
    public static final String TAG = "ForceUpgrade";

    /**
     * The three installers form a chain tried in order: silentInstaller first, then installer,
     * then fallbackInstaller.
     */
    private final AppStoreInstallHandler installer;
    protected final SilentInstall silentInstaller;
    protected final InstallManagerInstall fallbackInstaller;
    private final NormalUpgradeDialogHelper dialogHelper;

    /**
     * Reads this.context and this.appUpdateInfo only after super(upgradeConfig) has run, so every
     * installer and the dialog helper share the same context and update info.
     */
    public ForceUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
        this.installer = new AppStoreInstallHandler(this.context, this.appUpdateInfo);
        this.silentInstaller = new SilentInstall(this.context, this.appUpdateInfo);
        this.fallbackInstaller = new InstallManagerInstall(this.context, this.appUpdateInfo);
        this.dialogHelper = new NormalUpgradeDialogHelper(this.context, this);
        UpgradeLog.debug(TAG, "ForceUpgrade constructor");
    }

    @Override
    public boolean checkCanContinueUpgrade() {
        return true;
    }

    @Override
    public void dealDownloadFileExist(String str) {
        super.dealDownloadFileExist(str);
        UpgradeLog.debug(TAG, "dealDownloadFileExist");
        UpgradeLog.debug("NormalUpgradeDialogHelper", "showForceFileExistDialog");
        // The entries and listeners below are added to the map the helper builds; the helper's own
        // upgrade controller is reused for every listener and report.
        ActionMap actionMap = this.dialogHelper.buildActionMap(false);
        actionMap.put(1, 4);
        actionMap.put(9, 9);
        actionMap.put(11, 14);
        actionMap.put(13, 23);
        // The install button wraps FileExistInstallListener with the existing file path; each
        // proxy also gets the controller, an int code (1 here, 5 for the exit button) and the
        // map's viewListenerMap.
        ProxyReportOnClickListener installListener = new ProxyReportOnClickListener(
                new FileExistInstallListener(this.dialogHelper, str), this.dialogHelper.upgrade, 1, actionMap.viewListenerMap);
        actionMap.viewListenerMap.put(11, installListener);
        ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
        actionMap.viewListenerMap.put(13, exitListener);
        ExtendUtils.reportAppUpdateEvent("00006|165", this.dialogHelper.upgrade, null);
        // UpgradeDialog takes its configuration from this registry field, so it must be set before
        // showDialog or the previous dialog's map would be shown.
        BridgeRegistryHolder.registry.configBean = actionMap;
        UpgradeDialog.showDialog();
    }

    @Override
    public void dealNoneNetWorkBeforeDownload() {
        super.dealNoneNetWorkBeforeDownload();
        UpgradeLog.debug(TAG, "handle none network");
        // Without a network, only a message is shown through the helper; no dialog map is built
        // and no download is started here.
        this.dialogHelper.showMessage(1, ExtendUtils.getResString(63));
    }

    @Override
    public int getUpgradeLevel() {
        return 3;
    }

    @Override
    public void installAfterDownload(String str) {
        super.installAfterDownload(str);
        // With silent-install permission, the full installer chain runs and the app then leaves
        // for the home screen; without it, the silent and app-store attempts are skipped and the
        // install manager is used directly.
        if (ExtendUtils.hasSilentInstallPermission(ModuleManagerHolder.manager.getContext())) {
            installByorder(str);
            // return to the home screen once the install has been started
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(268435456);
            intent.addCategory("android.intent.category.HOME");
            ExtendUtils.startActivitySafely(this.context, intent);
            UpgradeLog.debug(TAG, "backToDeskTop success ");
        } else {
            this.fallbackInstaller.install(str);
        }
    }

    @Override
    public void installByorder(String str) {
        super.installByorder(str);
        // The notice is shown when at least one of the first two installers reports it can
        // install, before any install is attempted.
        if (this.silentInstaller.canInstall() || this.installer.canInstall()) {
            this.dialogHelper.showMessage(51, ExtendUtils.getResString(51));
        }
        // Short-circuit order: the app-store handler is tried only if the silent install returns
        // false, and the install manager only if both return false; for example, silent false and
        // app-store true means the fallback never runs.
        if (!this.silentInstaller.install(str) && !this.installer.install(str)) {
            this.fallbackInstaller.install(str);
        }
    }

    @Override
    public void installWhenFileExist(String str) {
        super.installWhenFileExist(str);
        UpgradeLog.debug(TAG, "installWhenFileExist " + str);
        // An already downloaded file takes the same permission check and install chain as a fresh
        // download.
        installAfterDownload(str);
    }

    @Override
    public void onDownloadCancel() {
        UpgradeLog.debug(TAG, "onDownloadCancel");
        // Cancelling is not allowed to leave the app running without the update, so the app exits
        // through exitCallback.
        ExtendUtils.exitApp(false, exitCallback);
    }

    @Override
    public void onDownloadFailed(DownloadState downloadState) {
        // A null state returns early, so unlike every other case the progress text at the end is
        // not updated.
        if (downloadState == null) {
            return;
        }
        UpgradeLog.debug(TAG, "onDownloadFailed:" + downloadState.msg + " code:" + downloadState.code);
        switch (downloadState.code) {
            case 1: {
                UpgradeLog.debug("NormalUpgradeDialogHelper", "showServerErrorDialog");
                ActionMap actionMap = this.dialogHelper.buildActionMap(false);
                actionMap.put(10, 59);
                actionMap.put(11, 11);
                actionMap.put(13, 23);
                ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                        new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
                actionMap.viewListenerMap.put(13, exitListener);
                BridgeRegistryHolder.registry.configBean = actionMap;
                if (ModuleManagerHolder.manager.getActivityListener().isForeground()) {
                    UpgradeDialog.showInBackground();
                } else {
                    UpgradeDialog.showDialog();
                }
                break;
            }
            case 2: {
                UpgradeLog.debug("NormalUpgradeDialogHelper", "showForceNetErrorDialog");
                ActionMap actionMap = this.dialogHelper.buildActionMap(false);
                actionMap.put(10, 1);
                actionMap.put(11, 11);
                actionMap.put(13, 23);
                ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                        new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
                actionMap.viewListenerMap.put(13, exitListener);
                BridgeRegistryHolder.registry.configBean = actionMap;
                UpgradeDialog.showDialog();
                break;
            }
            // The low-disk dialog has no entry 11 and no action listener, leaving exit as its only
            // wired button.
            case 3: {
                UpgradeLog.debug("NormalUpgradeDialogHelper", "showForceDownLoadLowDiskDialog");
                ActionMap actionMap = this.dialogHelper.buildActionMap(false);
                actionMap.put(10, 60);
                actionMap.put(13, 23);
                ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                        new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
                actionMap.viewListenerMap.put(13, exitListener);
                BridgeRegistryHolder.registry.configBean = actionMap;
                if (ModuleManagerHolder.manager.getActivityListener().isForeground()) {
                    UpgradeDialog.showInBackground();
                } else {
                    UpgradeDialog.showDialog();
                }
                break;
            }
            // Codes 21 and 26 share one dialog; setComplateModeDownload is called on the
            // controller before a retry is offered through PatchErrorPositiveListener, and nothing
            // is shown at all when the helper has no controller.
            case 21:
            case 26: {
                UpgradeLog.debug("NormalUpgradeDialogHelper", "showForcePatchCombineErrorDialog");
                UpgradeController upgrade = this.dialogHelper.upgrade;
                if (upgrade != null) {
                    upgrade.setComplateModeDownload();
                    ActionMap actionMap = this.dialogHelper.buildActionMap(false);
                    actionMap.put(10, 61);
                    actionMap.put(11, 23);
                    actionMap.put(13, 23);
                    // The map is stored before its listeners are added; the later puts still reach
                    // the dialog because they go into this same map object.
                    BridgeRegistryHolder.registry.configBean = actionMap;
                    ProxyReportOnClickListener retryListener = new ProxyReportOnClickListener(
                            new PatchErrorPositiveListener(this.dialogHelper), this.dialogHelper.upgrade, 0, actionMap.viewListenerMap);
                    actionMap.viewListenerMap.put(11, retryListener);
                    ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                            new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
                    actionMap.viewListenerMap.put(13, exitListener);
                    if (ModuleManagerHolder.manager.getActivityListener().isForeground()) {
                        UpgradeDialog.showInBackground();
                    } else {
                        UpgradeDialog.showDialog();
                        // The patch-error report event is sent only on the showDialog branch.
                        ExtendUtils.reportAppUpdateEvent("00034|165", this.dialogHelper.upgrade, null);
                    }
                }
                break;
            }
            // Code 23 is logged as a finished download with a failure message; its dialog matches
            // the server-error layout except for the value at entry 10.
            case 23: {
                UpgradeLog.debug(TAG, "onDownloadSuccess, but " + downloadState.msg);
                ActionMap actionMap = this.dialogHelper.buildActionMap(false);
                actionMap.put(10, 61);
                actionMap.put(11, 11);
                actionMap.put(13, 23);
                ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                        new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
                actionMap.viewListenerMap.put(13, exitListener);
                BridgeRegistryHolder.registry.configBean = actionMap;
                if (ModuleManagerHolder.manager.getActivityListener().isForeground()) {
                    UpgradeDialog.showInBackground();
                } else {
                    UpgradeDialog.showDialog();
                }
                break;
            }
            // Unknown codes only log; no dialog is built, but the progress text below is still
            // updated.
            default:
                UpgradeLog.debug(TAG, "downloadFailed" + downloadState.toString());
                break;
        }
        // Runs after every case of the switch, including default, because each case ends with
        // break.
        BridgeRegistryHolder.registry.getDownloadBridge().updateProgressText(10, null);
    }

    @Override
    public void onDownloadSuccess(String str) {
        UpgradeLog.debug(TAG, "onDownloadSuccess " + str);
        installAfterDownload(str);
    }

    @Override
    public void onProgressUpdate(float f, boolean z) {
        BridgeRegistry registry = BridgeRegistryHolder.registry;
        // Progress is pushed only while the download dialog is active and the bridge reports
        // foreground; the fraction is scaled and truncated, so 0.427 becomes 42 and 0.999 becomes
        // 99.
        if (registry.getDownloadBridge().isDialogActive() && registry.getDownloadBridge().isForeground()) {
            registry.getDownloadBridge().setProgress((int) (f * 100.0F));
        }
    }

    @Override
    public void prepareDownload(float f) {
        UpgradeLog.debug(TAG, "prepareDownload");
        UpgradeLog.debug("NormalUpgradeDialogHelper", "showForceDialogWhenDownload");
        ActionMap actionMap = this.dialogHelper.buildActionMap(false);
        actionMap.put(12, 23);
        // The starting progress is stored at entry 6 with the same scaling, so a resumed download
        // at 0.35 opens the dialog at 35.
        actionMap.put(6, (int) (f * 100.0F));
        ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 4, actionMap.viewListenerMap);
        actionMap.viewListenerMap.put(12, exitListener);
        BridgeRegistry registry = BridgeRegistryHolder.registry;
        registry.configBean = actionMap;
        UpgradeDialog.showDialog();
        // The progress text is reset only after the dialog has been shown from the stored map.
        registry.getDownloadBridge().updateProgressText(6, "");
    }

    @Override
    public void prepareUpgrade(boolean z) {
        UpgradeLog.debug(TAG, "prepareUpgrade");
        UpgradeLog.debug("NormalUpgradeDialogHelper", "showForceRemindUpgradeDialog");
        ActionMap actionMap = this.dialogHelper.buildActionMap(false);
        actionMap.put(11, 57);
        actionMap.put(13, 23);
        ProxyReportOnClickListener exitListener = new ProxyReportOnClickListener(
                new ExitCallbackClickListener(this.dialogHelper, exitCallback), this.dialogHelper.upgrade, 5, actionMap.viewListenerMap);
        actionMap.viewListenerMap.put(13, exitListener);
        HashMap map = new HashMap<>();
        UpgradeController upgrade = this.dialogHelper.upgrade;
        // patch_type is added only when the controller and its update info both exist; otherwise
        // the event is reported with an empty map.
        if (upgrade != null && upgrade.getAppupdateInfo() != null) {
            map.put("patch_type", this.dialogHelper.upgrade.getAppupdateInfo().getPatchVersion());
        }
        ExtendUtils.reportAppUpdateEvent("00002|165", this.dialogHelper.upgrade, map);
        BridgeRegistryHolder.registry.configBean = actionMap;
        UpgradeDialog.showDialog();
    }
}
