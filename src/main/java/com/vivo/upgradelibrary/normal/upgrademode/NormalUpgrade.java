/*
 * Drives the "normal" upgrade flow: it decides whether an update prompt may be shown, drives the
 * download progress UI, reacts to download results and hands the finished file to an installer.
 * Whether the prompt may be shown depends on a once-a-day reminder time or a multi-day ignore
 * window, both kept in shared preferences. Download callbacks update the notification and the
 * download dialog through the shared bridge registry. Each failure code gets its own dialog setup.
 * A successful download stops the download service and, unless the task is paused, starts
 * installation on the thread pool, where the installers are tried in a fixed order.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistry;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;
import com.vivo.upgradelibrary.common.upgrademode.ProxyReportOnClickListener;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadService;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadState;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallManagerInstall;
import com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.IgnoredVersionUtils;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstallHandler;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Level 1 upgrade mode built on the UI base class; it inherits context, appUpdateInfo and pkgName
 * from the superclass.
 */
public class NormalUpgrade extends UiBaseUpgrade {
    public static final String TAG = "NormalUpgrade";
    /**
     * Last download fraction passed to prepareDownload or onProgressUpdate; it is multiplied by
     * 100 for the notification and dialog, so 0.42 becomes 42, and it is reset to 0 after a
     * patch-combine failure.
     */
    protected float progress;
    protected final SilentInstall commonInstaller;
    protected final InstallManagerInstall fileInstaller;
    protected final AppStoreInstallHandler normalInstaller;
    protected final NormalUpgradeDialogHelper dialogHelper;
    /**
     * Set by switchDownloadToBack and never cleared in this class; canInstallOptimal refuses
     * unless it is true.
     */
    private boolean switchedToBackground;
    /**
     * In-memory copy of the stored last-reminder time; -1 means it has not yet been read from
     * preferences.
     */
    private long lastUsedTime = -1;

    /**
     * Failure code of the latest onDownloadFailed call, compared with previousResultCode to spot
     * the same failure twice in a row; both are set back to -1 on cancel and on success.
     */
    private int lastResultCode = -1;
    private int previousResultCode = -1;

    /**
     * The three installers share the superclass context and appUpdateInfo, so those must already
     * be set by super(upgradeConfig) before these lines run.
     */
    public NormalUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
        normalInstaller = new AppStoreInstallHandler(context, appUpdateInfo);
        commonInstaller = new SilentInstall(context, appUpdateInfo);
        fileInstaller = new InstallManagerInstall(context, appUpdateInfo);
        dialogHelper = new NormalUpgradeDialogHelper(context, this);
        UpgradeLog.debug(TAG, "BaseNormalUpgrade constructor");
    }

    @Override
    public int getUpgradeLevel() {
        // Fixed level that identifies this mode to callers of getUpgradeLevel.
        return 1;
    }

    /**
     * Returns true when the prompt may be shown. If either mode flag bit 0x4000000 or 8 is set, it
     * returns true at once. With no ignore window, it allows at most once per calendar day. With
     * an ignore window of N days, it blocks until N days have passed since the window began.
     */
    @Override
    public boolean checkCanContinueUpgrade() {
        UpgradeLog.debug(TAG, "checkCanContinueUpgrade");
        if (appUpdateInfo == null) {
            UpgradeLog.debug(TAG, "appupdate info is null");
            return false;
        }
        if ((appUpdateInfo.modeFlag & 0x4000000) == 0x4000000
                || (appUpdateInfo.modeFlag & 8) == 8) {
            return true;
        }
        SharedPreferenceManager manager = SharedPreferenceHolder.manager;
        SharedPreferences prefs = manager.prefs;
        // A missing preferences object gives -1, so the daily-reminder path below is taken.
        long ignoreByDays = prefs == null ? -1 : prefs.getInt("vivo_upgrade_pref_normal_mode_ignore_by_days", -1);
        if (ignoreByDays <= 0) {
            if (lastUsedTime == -1) {
                SharedPreferences lastUsedPrefs = manager.prefs;
                lastUsedTime = lastUsedPrefs == null ? -1
                        : lastUsedPrefs.getLong("vivo_upgrade_pref_normal_mode_lastest_used_time", -1);
            }
            // Computed from the cached value before the stored time is overwritten. If the stored
            // time is from yesterday, this call returns true; once today's time has been read in,
            // later calls return false.
            final boolean hasRemindToady = DateUtils.isToday(lastUsedTime);
            if (lastUsedTime == -1 || !DateUtils.isToday(lastUsedTime)) {
                manager.putLong("vivo_upgrade_pref_normal_mode_lastest_used_time", System.currentTimeMillis());
            }
            UpgradeLog.debug(TAG, "hasRemindToady :" + hasRemindToady);
            // A stored time of -1 or 0 always allows the prompt, whatever isToday reports.
            return !(lastUsedTime > 0 && hasRemindToady);
        }
        UpgradeLog.debug(TAG, "isgnore days:" + ignoreByDays);
        SharedPreferences startPrefs = manager.prefs;
        long ignoreStartTime = startPrefs == null ? -1
                : startPrefs.getLong("vivo_upgrade_pref_normal_mode_ignore_start_time", -1);
        // The first check inside a new ignore window records its start time and still lets this
        // one prompt through.
        if (ignoreStartTime <= 0) {
            manager.putLong("vivo_upgrade_pref_normal_mode_ignore_start_time", System.currentTimeMillis());
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // The limit is worked out in long milliseconds: 3 days gives 3*24*3600*1000 = 259,200,000.
        // If the window started 4 days ago, 345,600,000 exceeds that, so the window expires.
        if ((currentTime - ignoreStartTime) > ignoreByDays * 24 * 3600L * 1000) {
            UpgradeLog.debug(TAG, "currentTime:" + currentTime + " startTime:" + ignoreStartTime);
            // On expiry the day count and start time are cleared, and now is stored as the last
            // reminder time, so the next check falls back to the once-per-day rule.
            SharedPreferences.Editor editor = manager.prefs.edit();
            editor.putInt("vivo_upgrade_pref_normal_mode_ignore_by_days", -1);
            editor.commit();
            manager.putLong("vivo_upgrade_pref_normal_mode_ignore_start_time", -1);
            manager.putLong("vivo_upgrade_pref_normal_mode_lastest_used_time", -1);
            manager.putLong("vivo_upgrade_pref_normal_mode_lastest_used_time", System.currentTimeMillis());
            return true;
        }
        // Still inside the ignore window, so the prompt is suppressed.
        return false;
    }

    @Override
    public void prepareUpgrade(boolean fromNet) {
        UpgradeLog.debug(TAG, "prepareUpgrade");
        if (dialogHelper != null) {
            dialogHelper.onPrepareUpgrade();
        }
    }

    @Override
    public void dealNoneNetWorkBeforeDownload() {
        super.dealNoneNetWorkBeforeDownload();
        UpgradeLog.debug(TAG, "handle none network");
        if (dialogHelper != null) {
            dialogHelper.showTip(1, ExtendUtils.getResString(63));
        }
    }

    @Override
    public void dealDownloadFileExist(String filePath) {
        super.dealDownloadFileExist(filePath);
        UpgradeLog.debug(TAG, "dealDownloadFileExist");
        // An existing file is installed when flag bit 0x4000000 is set, or when the dialog for
        // this version has not been ignored.
        if ((appUpdateInfo.modeFlag & 0x4000000) == 0x4000000 ||
                !IgnoredVersionUtils.isDialogIgnored(appUpdateInfo)) {
            installWhenFileExist(filePath);
        } else {
            UpgradeLog.debug(TAG, "file exist but upgrade is stop because Ignore Version");
        }
    }

    @Override
    public void switchDownloadToBack() {
        AtomicBoolean initialized = TaskStateRegistry.initialized;
        // Continues only when the task registry reports progress state 50 for this package; any
        // other value returns without changing anything.
        if (TaskStateHolder.registry.getProgress(pkgName) != 50) {
            UpgradeLog.debug(TAG, "switchDownloadToBack： not donwloading , return !");
            return;
        }
        // Marks this download as moved to the background, which lets canInstallOptimal pass its
        // first check after the download.
        switchedToBackground = true;
        if (dialogHelper != null) {
            dialogHelper.showDownloadProgress(progress, false);
            UpgradeDialog.updateNotificationState(1000);
            ModuleBridge fileBridge = BridgeRegistryHolder.registry.fileBridge;
            if (fileBridge != null) {
                ((NotificationImpl) fileBridge).updateProgress((int) (progress * 100.0F));
            }
        }
    }

    @Override
    public void prepareDownload(float progress) {
        UpgradeLog.debug(TAG, "prepareDownload");
        this.progress = progress;
        if (dialogHelper != null) {
            dialogHelper.showDownloadProgress(progress, true);
            BridgeRegistry registry = BridgeRegistryHolder.registry;
            // The notification's total size is taken from the controller's update info when both
            // exist; otherwise the earlier value is kept.
            if (registry.fileBridge != null) {
                UpgradeController controller = dialogHelper.controller;
                if (controller != null && controller.getAppupdateInfo() != null) {
                    ((NotificationImpl) registry.fileBridge).totalSize =
                            dialogHelper.controller.getAppupdateInfo().getRealSize();
                }
            }
        }
        // Runs even when dialogHelper is null, so the download bridge always gets text state 6.
        BridgeRegistryHolder.registry.getDownloadBridge().updateProgressText(6, "");
    }

    @Override
    public void onProgressUpdate(float progress, boolean isForeground) {
        this.progress = progress;
        if (dialogHelper == null) {
            return;
        }
        BridgeRegistry registry = BridgeRegistryHolder.registry;
        ModuleBridge fileBridge = registry.fileBridge;
        if (fileBridge != null) {
            NotificationImpl notification = (NotificationImpl) fileBridge;
            if (notification.notificationEnabled) {
                // The first foreground update while the notification is not yet shown sets
                // notification state 1000 before the progress is pushed.
                if (isForeground && !notification.notificationShown) {
                    UpgradeDialog.updateNotificationState(1000);
                }
                notification.updateProgress((int) (this.progress * 100.0F));
            }
        }
        if (registry.getDownloadBridge().isDialogActive() && registry.getDownloadBridge()
                .isForeground()) {
            registry.getDownloadBridge().setProgress((int) (this.progress * 100.0F));
        }
    }

    /**
     * True only when the download was moved to the background, the update info asks for optimal
     * install, the app holds install permission and the registry offers an installOptimal
     * implementation; the checks stop at the first failure and log it.
     */
    protected final boolean canInstallOptimal() {
        if (!switchedToBackground) {
            UpgradeLog.debug(TAG, "check need install optimal, it's foreground download");
            return false;
        }
        if (!appUpdateInfo.isInstallOptimal) {
            UpgradeLog.debug(TAG, "check need install optimal, not set install optimal");
            return false;
        }
        if (!ExtendUtils.hasInstallPermission(context)) {
            UpgradeLog.debug(TAG, "check need install optimal, not have install silent permission");
            return false;
        }
        if (BridgeRegistryHolder.registry.installOptimal == null) {
            UpgradeLog.debug(TAG, "check need install optimal, install optimal interface is null");
            return false;
        }
        UpgradeLog.debug(TAG, "try install optimal after back download");
        return true;
    }

    @Override
    public void onDownloadCancel() {
        UpgradeLog.debug(TAG, "onDownloadCanceled");
        Context context = ModuleManagerHolder.manager.getContext();
        if (context != null && ExtendUtils.hasForegroundServicePermission(context)) {
            stopDownloadService(context);
        }
        if (dialogHelper != null) {
            UpgradeDialog.cancelNotification();
        }
        lastResultCode = -1;
        previousResultCode = -1;
    }

    @Override
    public void onDownloadFailed(final DownloadState downloadState) {
        if (downloadState == null) {
            UpgradeLog.debug(TAG, "download state is null");
            Context context = ModuleManagerHolder.manager.getContext();
            if (context != null && ExtendUtils.hasForegroundServicePermission(context)) {
                stopDownloadService(context);
            }
            return;
        }
        if (dialogHelper == null) {
            Context context2 = ModuleManagerHolder.manager.getContext();
            if (context2 != null && ExtendUtils.hasForegroundServicePermission(context2)) {
                stopDownloadService(context2);
            }
            return;
        }
        lastResultCode = downloadState.code;
        UpgradeLog.debug(TAG, "onDownloadFailed:" + downloadState.msg + " code:" + lastResultCode);
        // network errors keep the download service running
        if (lastResultCode != 2) {
            Context context3 = ModuleManagerHolder.manager.getContext();
            if (context3 != null && ExtendUtils.hasForegroundServicePermission(context3)) {
                stopDownloadService(context3);
            }
        }
        // The same steps are used for each dialog case: set the notification state, build an
        // ActionMap, place it in the registry's configBean, then show the dialog in the background
        // or the foreground depending on the activity listener.
        int state = downloadState.code;
        if (state != 1) {
            if (state != 2) {
                if (state == 3) {
                    UpgradeDialog.updateNotificationState(-2);
                    UpgradeLog.debug("UpgradeDialogHelper", "showDownLoadLowDiskDialog");
                    ActionMap actionMap = dialogHelper.buildActionMap(false);
                    actionMap.put(10, 60);
                    actionMap.put(13, 19);
                    dialogHelper.setupButtons(actionMap, "showDownLoadLowDiskDialog");
                    BridgeRegistryHolder.registry.configBean = actionMap;
                    if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                        UpgradeDialog.showInBackground();
                    } else {
                        UpgradeDialog.showDialog();
                    }
                } else if (state == 21 || state == 26) {
                    // The patch could not be combined, so progress is cleared and the controller
                    // is switched to complete-mode download before the retry dialog is built; with
                    // no controller, no dialog is shown.
                    progress = 0;
                    UpgradeDialog.updateNotificationState(-3);
                    UpgradeLog.debug("NormalUpgradeDialogHelper", "showPatchCombineErrorDialog");
                    UpgradeController controller = dialogHelper.controller;
                    if (controller != null) {
                        controller.setComplateModeDownload();
                        ActionMap actionMap = dialogHelper.buildActionMap(false);
                        actionMap.put(10, 61);
                        if (dialogHelper.controller.getAppupdateInfo() != null) {
                            ExtendUtils.formatFileSize(dialogHelper.controller.getAppupdateInfo().size);
                        }
                        actionMap.put(11, 23);
                        actionMap.put(13, 19);
                        // Custom click handlers wrapped in ProxyReportOnClickListener with codes 0
                        // and 5 are stored under keys 11 and 13 of the map's viewListenerMap, so
                        // setupButtons is not called in this case.
                        ProxyReportOnClickListener positiveListener = new ProxyReportOnClickListener(
                                new PatchErrorPositiveListener(dialogHelper), dialogHelper.controller, 0,
                                actionMap.viewListenerMap);
                        actionMap.viewListenerMap.put(11, positiveListener);
                        ProxyReportOnClickListener negativeListener = new ProxyReportOnClickListener(
                                new PatchErrorNegativeListener(dialogHelper), dialogHelper.controller, 5,
                                actionMap.viewListenerMap);
                        actionMap.viewListenerMap.put(13, negativeListener);
                        BridgeRegistryHolder.registry.configBean = actionMap;
                        if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                            UpgradeDialog.showInBackground();
                        } else {
                            UpgradeDialog.showDialog();
                            // The report event is sent only when the dialog is shown in the
                            // foreground.
                            ExtendUtils.reportAppUpdateEvent("00034|165", dialogHelper.controller, null);
                        }
                    }
                } else if (state == 23) {
                    UpgradeLog.debug(TAG, "onDownloadSuccess, but " + downloadState.msg);
                    UpgradeDialog.updateNotificationState(2100);
                    // This branch is the only one that builds its map with true.
                    ActionMap actionMap = dialogHelper.buildActionMap(true);
                    actionMap.put(10, 61);
                    actionMap.put(11, 11);
                    actionMap.put(13, 19);
                    dialogHelper.setupButtons(actionMap, "updateDialogWhenFileSizeCheckError");
                    BridgeRegistryHolder.registry.configBean = actionMap;
                    if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                        UpgradeDialog.showInBackground();
                    } else {
                        UpgradeDialog.showDialog();
                    }
                } else if (state != 24) {
                    UpgradeDialog.cancelNotification();
                    UpgradeLog.debug(TAG, "downloadFailed" + downloadState.toString());
                }
            } else {
                UpgradeDialog.updateNotificationState(-1);
                UpgradeLog.debug("UpgradeDialogHelper", "showNormalNetErrorDialog");
                ActionMap actionMap = dialogHelper.buildActionMap(false);
                actionMap.put(10, 1);
                actionMap.put(11, 11);
                actionMap.put(13, 19);
                dialogHelper.setupButtons(actionMap, "showNormalNetErrorDialog");
                BridgeRegistryHolder.registry.configBean = actionMap;
                if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                    UpgradeDialog.showInBackground();
                } else {
                    UpgradeDialog.showDialog();
                }
                // The tip appears only when the same code fails twice in a row. For example, two
                // network failures with code 2 and nothing in between show the tip on the second
                // failure; a cancel or success in between resets the codes and prevents it.
                if (lastResultCode == previousResultCode) {
                    dialogHelper.showTip(1, ExtendUtils.getResString(63));
                }
            }
        } else {
            UpgradeDialog.updateNotificationState(-4);
            UpgradeLog.debug("UpgradeDialogHelper", "showServerErrorDialog");
            ActionMap actionMap = dialogHelper.buildActionMap(false);
            actionMap.put(10, 59);
            actionMap.put(11, 11);
            actionMap.put(13, 19);
            dialogHelper.setupButtons(actionMap, "showServerErrorDialog");
            BridgeRegistryHolder.registry.configBean = actionMap;
            if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                UpgradeDialog.showInBackground();
            } else {
                UpgradeDialog.showDialog();
            }
            if (lastResultCode == previousResultCode) {
                dialogHelper.showTip(91, ExtendUtils.getResString(91));
            }
        }
        // Saved for the next comparison; this runs for every non-null state when a helper exists,
        // including 24 and unknown codes.
        previousResultCode = lastResultCode;
        BridgeRegistryHolder.registry.getDownloadBridge().updateProgressText(10, null);
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        UpgradeLog.debug(TAG, "onDownloadSuccess: file path is " + filePath);
        Context context = ModuleManagerHolder.manager.getContext();
        if (context != null && ExtendUtils.hasForegroundServicePermission(context)) {
            stopDownloadService(context);
        }
        lastResultCode = -1;
        previousResultCode = -1;
        if (dialogHelper != null) {
            UpgradeDialog.cancelNotification();
        }
        AtomicBoolean initialized = TaskStateRegistry.initialized;
        TaskStateRegistry registry = TaskStateHolder.registry;
        String packageName = PackageInfoHolder.info.getPackageName();
        TaskState currentTask = (TaskState) registry.states.get(packageName);
        // A package with no task entry counts as not paused.
        boolean isPaused = currentTask != null && currentTask.paused.get();
        if (isPaused) {
            UpgradeLog.debug(TAG, "noraml upgrade has stop!");
        } else {
            if (dialogHelper != null) {
                UpgradeDialog.updateNotificationState(2200);
            }
            // An invalid path returns without installing or logging.
            if (!PathManagerHolder.pathManager.isValidFile(filePath)) {
                return;
            }
            installAfterDownload(filePath);
        }
    }

    @Override
    public void installByorder(String path) {
        if (commonInstaller.canInstall() || normalInstaller.canInstall()) {
            dialogHelper.showTip(51, ExtendUtils.getResString(51));
        }
        if (!commonInstaller.install(path)) {
            if (!normalInstaller.install(path)) {
                fileInstaller.install(path);
            }
        }
    }

    @Override
    public void installWhenFileExist(String filePath) {
        super.installWhenFileExist(filePath);
        UpgradeLog.debug(TAG, "installWhenFileExist " + filePath);
        // Installation work runs on the shared thread pool, so this method returns before the
        // install finishes.
        ThreadPool.getExecutor().execute(new UpgradeActionTask(this, filePath));
    }

    @Override
    public void installAfterDownload(String filePath) {
        super.installAfterDownload(filePath);
        UpgradeLog.debug(TAG, "install apk after download " + filePath);
        // As with an existing file, the post-download work is handed to the thread pool and this
        // method returns before it ends.
        ThreadPool.getExecutor().execute(new DownloadEndTask(this, filePath));
    }

    /**
     * Clears the static running flag before sending the stop intent, so the flag is false even if
     * startService throws. Stopping is asked for through an ACTION_STOP_SERVICE start intent, and
     * any exception is only logged.
     */
    private static void stopDownloadService(Context context) {
        UpgradeLog.debug("UpgradeManager", "stopDownloadService DownloadService.isRunningStartService = false;");
        DownloadService.isRunningStartService = false;
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("ACTION_STOP_SERVICE");
            context.startService(intent);
        } catch (Exception e) {
            UpgradeLog.error("UpgradeManager", "stop download service error!" + e.getMessage());
        }
    }
}
