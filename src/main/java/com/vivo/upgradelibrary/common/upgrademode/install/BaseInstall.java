/*
 * Shared base for the install modes. The constructor works out which package is being upgraded,
 * and canInstall combines three checks that subclasses can override. recordSetup saves the chosen
 * install way and version codes, reports the install and then announces that it has started.
 * installApk checks the APK hash and runs the silent install. Subclasses implement
 * install(InstallParams) and call recordSetup before installing, so preferences and the report are
 * written first. The start callback is posted to a main-looper Handler, so it runs on the UI
 * thread whichever thread does the install.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.MyPackageInstallReceiver;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.SilentInstallLock;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * install模快的基类
 *
 */
public abstract class BaseInstall implements Installer {
    public final Context context;
    public final String pkgName;
    public final AppUpdateInfo updateInfo;
    /**
     * Bound to the main looper so that callbacks posted from worker threads run on the UI thread.
     */
    public final Handler handler;
    /**
     * True when the target package equals the host app's own package, for example an update for
     * the app that embeds this library.
     */
    public final boolean isSelfPackage;

    /**
     * These default checks all pass; subclasses override the ones their mode depends on, and
     * canInstall requires all three.
     */
    public boolean isReady() {
        return true;
    }

    public boolean isModeEnabled() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Falls back to the host package when there is no update info or its package name is empty, so
     * pkgName is never read from a null info.
     */
    public BaseInstall(Context context, AppUpdateInfo appUpdateInfo) {
        this.context = context;
        this.updateInfo = appUpdateInfo;
        this.handler = new Handler(Looper.getMainLooper());
        String pkgName;
        if (null == appUpdateInfo || TextUtils.isEmpty(appUpdateInfo.getPkgName())) {
            pkgName = PackageInfoHolder.info.getPackageName();
        } else {
            pkgName = appUpdateInfo.getPkgName();
        }
        this.pkgName = pkgName;
        this.isSelfPackage = PackageInfoHolder.info.getPackageName().equals(pkgName);
    }

    /**
     * Writes setup state to shared preferences only when the parameters target the host package;
     * for other packages the report and start callback still happen. The new version code, level
     * and setup time are stored only when update info exists, while the current version code is
     * always stored under the previous-version key. A preference failure is logged and does not
     * stop the report or the callback.
     */
    public final void recordSetup(String setupway, InstallParams params) {

        String newVersionKey = params.newVersionKey, preVersionKey = params.prefVersionKey;
        AppUpdateInfo updateInfo = this.updateInfo;

        if (PackageInfoHolder.info.getPackageName().equals(params.pkgName)) {
            try {
                SharedPreferences preferences = SharedPreferenceHolder.manager.prefs;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("vivo_upgrade_setup_way", setupway);
                if (updateInfo != null) {
                    editor.putInt(newVersionKey, updateInfo.vercode);
                    editor.putInt("vivo_upgrade_level", updateInfo.level);
                    editor.putInt("vivo_upgrade_origin_level", updateInfo.originalLevel);
                    editor.remove("vivo_upgrade_setup_time");
                    editor.putLong("vivo_upgrade_setup_time",System.currentTimeMillis());
                }
                editor.putInt(preVersionKey, (int) PackageInfoHolder.info.getVersionCode());
                // commit writes synchronously, so the values are stored before the caller goes on
                // to install.
                editor.commit();
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "ExtendUtils", e);
            }
        }
        ModuleManagerHolder.manager.getReportCallback().reportInstall(updateInfo, setupway, params);
        //通知开始安装APP
        handler.post(new InstallStartCallback());
    }

    /**
     * Returns true only when the hash step yields a value and the silent install returns 1. A null
     * hash deletes the APK file and returns false without trying to install.
     */
    public final boolean installApk(InstallParams params) {
        final String md5 = PathManager.computeFileHash(this.updateInfo,
                params.apkPath);
        if (md5 != null) {
            TaskStateHolder.registry.setLimit(80, this.pkgName);
            // Enables the install receiver component only if it is not already enabled.
            // DONT_KILL_APP keeps the running app alive through the state change, and any failure
            // is ignored.
            if (params.enableReceiver){
                Context context = this.context;
                if (context != null) {
                    ComponentName receiver = new ComponentName(context, MyPackageInstallReceiver.class);
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                != packageManager.getComponentEnabledSetting(receiver)) {
                            packageManager.setComponentEnabledSetting(receiver,
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            UpgradeLog.info("ExtendUtils", "enable MyPackageInstallReceiver");
                        }
                    } catch (Exception e) {
                        // 忽略
                    }
                }
            }
            // The hash result, not the raw path, is passed on, together with the host package name
            // and the replace flag.
            int result = SilentInstallLock.installSilently(this.context, md5, this.context.getPackageName(),
                    params.replaceExisting);
            UpgradeLog.debug("BaseInstall", "silent result:" + result);
            // Any result other than 1 disables the install receiver again and reports the code as
            // text; for example, a result of 0 is reported as "0".
            if (result != 1) {
                ExtendUtils.disableInstallReceiver(context);
                AppUpdateInfo appUpdateInfo = this.updateInfo;
                ModuleManagerHolder.manager.getReportCallback().reportAppInfo(appUpdateInfo,
                        String.valueOf(result));

                return false;
            }else {
                return true;
            }
        } else {
            UpgradeLog.debug("BaseInstall", "checkMd5 error before install");
            String path = params.apkPath;
            PathManagerHolder.pathManager.deleteFile(path);
            return false;
        }
    }

    /**
     * Evaluated in order: mode enabled, then ready, then available. Once a check fails, the later
     * ones are not called.
     */
    public final boolean canInstall() {
        return isModeEnabled() && isReady() && isAvailable();
    }

    /**
     * Default parameters target the host package, allow replacement and leave the receiver
     * untouched. They use the fixed preference keys under which recordSetup stores version codes.
     */
    public final boolean install(String localPath) {
        InstallParams params = new InstallParams();
        params.apkPath = localPath;
        params.resultCode = -1;
        params.replaceExisting = true;
        params.prefVersionKey = "vivo_upgrade_pref_version_code";
        params.newVersionKey = "vivo_upgrade_new_version_code";
        params.pkgName = PackageInfoHolder.info.getPackageName();
        params.enableReceiver = false;

        return install(params);
    }

}
