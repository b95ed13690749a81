/*
 * Hosts the upgrade prompt in an activity that builds one DialogUi implementation, chosen from ROM
 * version, device type and region flags, then asks it to recover and render its state. Static
 * fields track the registered instance (sActivitySelf), whether a dialog is allowed
 * (sActivityIsOk) and a pending storage-permission listener, so other code reaches the activity
 * through getActivity, isActive and requestStoragePermission. onCreate first calls
 * realStartActivity, which reads the shared BridgeRegistryHolder config and the TaskStateRegistry
 * flag to decide whether to continue, and releaseSelf undoes the static registration when an
 * instance ends. Lifecycle callbacks forward dismissal, state saving, multi-window and home-press
 * events to the dialog.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.google.android.material.color.DynamicColors;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.interfaces.OnActivityMultiWindowChangedCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.PermissionResultListener;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;
import com.vivo.upgradelibrary.common.utils.DensityUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.moduleui.dialog.DialogUi;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import com.vivo.upgradelibrary.moduleui.dialog.common.CommonVDialog;
import com.vivo.upgradelibrary.moduleui.dialog.common.CommonOverSeaVDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.NativeAlertDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.ThemedUpgradeDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.NormalPadDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.OverseaPhoneDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.OverSeaVigourPhoneDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.PhoneDialog;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.normal.upgrademode.StoragePermissionCallback;
import com.vivo.upgradelibrary.vivostyledialog.common.VersionUtil;
import com.vivo.upgradelibrary.vivostyledialog.widget.ColorTarget;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoUpgradeActivityDialog extends Activity {
    public static final int ACTIVITY_RECOVERY = 3;
    public static final int DIALOG_DESTROY = 2;
    public static final int DIALOG_DISMISS = 1;
    public static final int DIALOG_RESET_BUTTON = 10;
    public static final int DIALOG_SHOW = 5;
    public static final int DIALOG_START = 0;
    public static final int DIALOG_UPDATE = 6;
    public static final int DIALOG_UPDATE_PROGRESS = 4;
    /**
     * Intent boolean extra read by realStartActivity; when true, any earlier registered instance
     * is finished and this one proceeds, bypassing the TaskStateRegistry check.
     */
    public static final String INTENT_START_ACTIVITY_BACK_FLAG = "intent_start_activity_show_back_flag";
    private static final String TAG  = "VivoUpgradeActivityDialog";
    private static final AtomicBoolean sActivityIsOk = new AtomicBoolean(false); // 字段作用：同时只允许创建一个dialog；判断此上下文有没有dialog
    /**
     * Set only by requestStoragePermission while a live instance exists, and cleared after
     * onRequestPermissionsResult delivers a result or when releaseSelf runs for the registered
     * instance, so at most one request is pending.
     */
    private static volatile PermissionResultListener sPermissionResultListener;
    DialogUi iDialogUI;
    /**
     * True between onStart and onStop, that is while the activity is visible.
     */
    public boolean mIsForeground = false;
    /**
     * Instance that passed realStartActivity in onCreate; cleared by releaseSelf.
     */
    protected static VivoUpgradeActivityDialog sActivitySelf;

    /**
     * Returns null both when nothing is registered and when the registered instance is already
     * finishing, so callers never receive an activity that is closing.
     */
    public static VivoUpgradeActivityDialog getActivity() {
        if (sActivitySelf == null || sActivitySelf.isFinishing()) {
            return null;
        }
        return sActivitySelf;
    }
    public static boolean isActive() {
        return sActivityIsOk.get();
    }
    /**
     * returns true if need start self
     */
    private boolean realStartActivity() {
        // Without a config bean in the shared registry there is nothing to show, so the start is
        // refused and onCreate finishes immediately.
        Object dialogInfo = BridgeRegistryHolder.registry.configBean;
        if (dialogInfo == null) {
            UpgradeLog.info(TAG, "onCreate sVivoUpgradeDialogInfo is null");
            return false;
        }
        boolean showBack = false;
        try {
            // Reading the intent is wrapped so a failure falls back to showBack false instead of
            // aborting creation.
            showBack = getIntent() != null && getIntent().getBooleanExtra(INTENT_START_ACTIVITY_BACK_FLAG, false);
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, TAG, e);
        }
        // A back-flagged start replaces the earlier instance: that one is finished and released
        // before this one claims the single-dialog slot.
        if (showBack) {
            if (sActivitySelf != null) {
                sActivitySelf.finish();
                releaseSelf(sActivitySelf);
                UpgradeLog.info(TAG, "former activity is finished");
            }
            setsActivityIsOk(true);
            return true;
        }
        // The initialized flag acts as a one-shot veto: if set, this start is refused and the flag
        // is reset, so the next start without the back flag goes ahead.
        if (TaskStateRegistry.initialized.get()) {
            UpgradeLog.info(TAG, "StopQueryOncreate");
            TaskStateRegistry.initialized.set(false);
            return false;
        }
        setsActivityIsOk(true);
        return true;
    }
    /**
     * Always drops the single-dialog flag, but clears the static instance and permission listener
     * only when caller is the currently registered live instance, so an older activity ending
     * cannot wipe the registration of a newer one.
     */
    private void releaseSelf(Activity caller) {
        setsActivityIsOk(false);
        VivoUpgradeActivityDialog currSelf = getActivity();
        if (currSelf == null) {
            UpgradeLog.info(TAG, "releaseSelf activity is null");
        } else if (currSelf == caller) {
            UpgradeLog.info(TAG, "release self");
            sActivitySelf = null;
            sPermissionResultListener = null;
        } else {
            UpgradeLog.info(TAG, "not self, canceled release");
        }
    }

    public static void requestStoragePermission(String[] permissions,
                                                PermissionResultListener permissionResultListener) {
        // Missing input is a no-op; the listener is never called.
        if (permissionResultListener == null || permissions == null) {
            UpgradeLog.info(TAG, "permissionResultListener is null !! or permissions is null");
            return;
        }
        // The listener must be a StoragePermissionCallback, because both the fallback below and
        // onRequestPermissionsResult cast it to that type.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // 注册listener
            UpgradeLog.info(TAG, "requestStoragePermission.");
            sPermissionResultListener = permissionResultListener;
            // requestCode 0 is fixed and onRequestPermissionsResult ignores the code, so any
            // permission result on this activity is taken as the answer.
            getActivity().requestPermissions(permissions, 0); // 发起权限申请
        } else {
            ((StoragePermissionCallback)permissionResultListener).onResult(true);
            UpgradeLog.info(TAG, "sdk below 23, or activity not exist, abort permission request.");
        }
    }

    public static void setsActivityIsOk(boolean sIsOk) {
        UpgradeLog.debug(TAG, "setsActivityIsOk :" + sIsOk);
        sActivityIsOk.set(sIsOk);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The density override applies only when the builder reports display size scaling as
        // unsupported, and it runs after super.attachBaseContext so the base context exists.
        if (! UpgradeModleBuilder.isSupportDisplaySize()) {
            DensityUtils.applyDensityConfiguration(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any ACTION_UP delivered to this activity releases and finishes it; the event is still
        // passed to super so the touched view receives it as well.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            UpgradeLog.info(TAG, "click VivoUpgradeActivityDialog");
            innerFinishActivity();
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            // When big fonts are unsupported, a font scale above 1.0 is clamped in place, e.g. a
            // system scale of 1.3 renders as 1.0; scales at or below 1.0 are untouched, and on an
            // exception the resources are returned unchanged.
            if (!UpgradeModleBuilder.isSupportBigFont()
                    && res != null && res.getConfiguration() != null
                    && res.getConfiguration().fontScale > 1.0f) {
                res.getConfiguration().fontScale = 1.0f;
                res.updateConfiguration(res.getConfiguration(), null);
                UpgradeLog.debug(TAG, "not SupportBigFont ");
            }
        } catch (Exception exp) {
            UpgradeLog.error(TAG, "resource error");
        }
        return res;
    }

    public DialogUi getiDialogUI() {
        return iDialogUI;
    }

    /**
     * Release comes before finish: getActivity ignores finishing instances, so calling finish
     * first would make releaseSelf see null and leave sActivitySelf and the listener set.
     */
    public void innerFinishActivity() {
        releaseSelf(this);
        finish();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only onDestroy on the current dialog UI is called; the activity itself keeps running and
        // is not finished here.
        super.onConfigurationChanged(newConfig);
        UpgradeLog.debug(TAG, "onConfigurationChanged");
        if (getiDialogUI() != null) {
            getiDialogUI().onDestroy();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dynamic color is applied before any dialog is created so themed colors are available to
        // it.
        if (ExtendUtils.isDynamicColorAvailable()) {
            DynamicColors.applyIfAvailable(this);
        }
        UpgradeLog.info(TAG, "onCreate");
        // A refused start finishes at once, leaving sActivitySelf and iDialogUI unassigned.
        if (!realStartActivity()) {
            finish();
            return;
        }
        // Zero animation resources suppress the open transition.
        overridePendingTransition(0, 0);
        // Registration happens only after realStartActivity accepted the start.
        sActivitySelf = this;
        setTitle("");
        //获取不同的dialog实例对象
        boolean isPad = "tablet".equalsIgnoreCase(SystemUtils2.getDeviceType());
        DialogUi dialogUi;
        // The first matching check wins, so a VOS 5+ device gets CommonVDialog even if it is a
        // tablet, and a tablet gets NormalPadDialog before any Funtouch or region check.
        if (VivoRomUtils.isVosVersion5OrAbove()) {
            UpgradeLog.info("UpgradeDialogManager", "CommonInnerVDialog");
            VThemeIconUtils.setFollowSystemColor(!UpgradeModleBuilder.isUseThemeMapping());
            dialogUi = new CommonVDialog();
        } else if (isPad) {
            UpgradeLog.info("UpgradeDialogManager", "NormalPadDialog");
            dialogUi = new NormalPadDialog();
        } else if (VivoRomUtils.isFuntouchOs12()) {
            UpgradeLog.info("UpgradeDialogManager", "PhoneDialog");
            dialogUi = new PhoneDialog();
        } else if (!ExtendUtils.IS_OVERSEA || !(VivoRomUtils.getRomVersion() >= 6.0f)) {
            if (VivoRomUtils.isIqooSeries()) {
                UpgradeLog.info("UpgradeDialogManager", "OverSeaVigourPhoneDialog");
                dialogUi = new OverSeaVigourPhoneDialog();
            } else if (ExtendUtils.IS_OVERSEA) {
                UpgradeLog.info("UpgradeDialogManager", "OverSeaPhoneDialog");
                dialogUi = new OverseaPhoneDialog();
            } else if (!UpgradeModleBuilder.issIsVivoStyleDialog() && (VivoRomUtils.getRomVersion() >= 3.0f)
                    && (!(VivoRomUtils.getRomVersion() >= 3.0f) || !(VersionUtil.getRomVersion() < 0.0f))) {
                UpgradeLog.info("UpgradeDialogManager", "NativeAlertDialog");
                dialogUi = new NativeAlertDialog();
            } else {
                UpgradeLog.info("UpgradeDialogManager", "NormalFosDialog");
                dialogUi = new ThemedUpgradeDialog();
            }
        } else {
            UpgradeLog.info("UpgradeDialogManager", "CommonOverSeaVDialog  RomVersionUtils.isAboveVos60()");
            dialogUi = new CommonOverSeaVDialog();
        }
        iDialogUI = dialogUi;
        dialogUi.onActivityRecovery();
        iDialogUI.updateDialog();

    }
    @Override
    protected void onDestroy() {
        // Dismissal happens before super.onDestroy, while the activity still exists.
        DialogUi dialogUi = this.iDialogUI;
        if (dialogUi != null) {
            dialogUi.dismiss();
        }
        super.onDestroy();
        // Called again here so the single-dialog flag is dropped however the activity ended; the
        // static fields are cleared only if this is still the live registered instance.
        releaseSelf(this);
        DialogUi dialogUi2 = this.iDialogUI;
        if (dialogUi2 != null) {
            // After destruction the dialog's visibility follows the TaskStateRegistry initialized
            // flag.
            dialogUi2.setVisible(TaskStateRegistry.initialized.get());
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Multi-window changes reach only a callback registered in the shared registry; without
        // one the change is just logged.
        OnActivityMultiWindowChangedCallback callback =
                BridgeRegistryHolder.registry.multiWindowCallback;
        if (callback != null) {
            UpgradeLog.debug(TAG, "callback from upgrade:onActivityMultiWindowChanged");
            callback.onActivityMultiWindowChanged(this, isInMultiWindowMode);
        }
        UpgradeLog.info(TAG, "onMultiWindowModeChanged sdk:" + Build.VERSION.SDK_INT);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A null permissions array returns early and leaves the pending listener in place.
        if (permissions == null) {
            return;
        }
        // The result is granted only when every requested permission was granted; an empty array
        // counts as granted.
        boolean isGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            UpgradeLog.info(TAG, "permission" + permissions[i]
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }
        // The listener is cleared after one use, so a later result without a new request calls
        // nothing.
        if (sPermissionResultListener != null) {
            ((StoragePermissionCallback)sPermissionResultListener).onResult(isGranted);
            sPermissionResultListener = null;
        }

    }
    @Override
    protected void onResume() {
        UpgradeLog.info(TAG, "onResume sActivityIsOk：" + isActive());
        super.onResume();
        DialogUi dialogUi = this.iDialogUI;
        if (dialogUi != null) {
            UpgradeLog.info("BaseDialog", "onResume");
            // Notification state is queried only when a dialog UI exists and the registry holds a
            // file bridge, which is cast to NotificationImpl.
            ModuleBridge notification = BridgeRegistryHolder.registry.fileBridge;
            if (notification == null) {
                UpgradeLog.info("BaseDialog", "onResume iNotification==null");
            } else {
                Context context = ModuleManagerHolder.manager.getContext();
                ((NotificationImpl) notification).isNotificationEnabled(context);
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UpgradeLog.info(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Saving delegates to BaseDialog.saveState, so every DialogUi chosen in onCreate must also
        // be a BaseDialog for this cast to succeed.
        if (this.iDialogUI != null) {
            ((BaseDialog) this.iDialogUI).saveState();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        mIsForeground = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        mIsForeground = false;
    }
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        UpgradeLog.info(TAG, "onUserLeaveHint");
        DialogUi dialogUi = this.iDialogUI;
        if (dialogUi != null) {
            BaseDialog baseDialog = (BaseDialog) dialogUi;
            UpgradeLog.info("BaseDialog", "clickHome");
            // Home-press handling is skipped on foldable and tablet devices.
            if ("foldable".equals(SystemUtils2.getDeviceType())) {
                UpgradeLog.info("BaseDialog", "DEVICE_FOLDABLE , abort");
            } else if ("tablet".equalsIgnoreCase(SystemUtils2.getDeviceType())) {
                UpgradeLog.info("BaseDialog", "isVivoPad , abort");
            } else {
                ModuleBridge notification = BridgeRegistryHolder.registry.fileBridge;
                if (notification == null) {
                    UpgradeLog.info("BaseDialog", "iNotification==null");
                } else {
                    Context context = ModuleManagerHolder.manager.getContext();
                    NotificationImpl notificationImpl = (NotificationImpl) notification;
                    boolean notificationsEnabled = notificationImpl.isNotificationEnabled(context);
                    boolean hasDownloadingTask = DownloadManagerHolder.INSTANCE.isDownloading(PackageInfoHolder.info.getPackageName());
                    boolean notificationShowing = notificationImpl.notificationShown;
                    // Only when a download for this package is running, its notification is not
                    // yet shown and notifications are allowed is the dialog's left button clicked
                    // automatically.
                    if (hasDownloadingTask && !notificationShowing && notificationsEnabled) {
                        // only click the left button when it is the back-download button
                        ActionMap textConfig = baseDialog.dialogInfo;
                        // If dialogInfo or its map is null, the text check is skipped and the
                        // button is clicked anyway.
                        if (textConfig != null) {
                            HashMap textIds = textConfig.viewInfoMap;
                            if (textIds != null) {
                                // Key 11 holds the left button's text resource id; if it is
                                // missing or its string differs from the string for id 18, the
                                // click is skipped.
                                Integer leftBtnTextId = (Integer) textIds.get(11);
                                if (leftBtnTextId == null
                                        || !ExtendUtils.getResString(leftBtnTextId.intValue()).equals(ExtendUtils.getResString(18))) {
                                    UpgradeLog.info("BaseDialog", "leftBtnText is not back download ：" + leftBtnTextId);
                                    return;
                                }
                            }
                        }
                        ColorTarget leftButton = baseDialog.firstButton;
                        if (leftButton != null && leftButton.getView() != null) {
                            baseDialog.firstButton.getView().performClick();
                        }
                    } else {
                        UpgradeLog.info("BaseDialog", "hasDownloadingTask is " + hasDownloadingTask
                                + "  isNotificationShowing " + notificationShowing
                                + " areNotificationsEnabled is " + notificationsEnabled);
                    }
                }
            }
        }
    }
    /**
     * Lets other code refresh the current dialog; does nothing before onCreate has assigned
     * iDialogUI.
     */
    public void updateDialog() {
        DialogUi dialogUi = this.iDialogUI;
        if (dialogUi != null) {
            dialogUi.updateDialog();
        }
    }
}
