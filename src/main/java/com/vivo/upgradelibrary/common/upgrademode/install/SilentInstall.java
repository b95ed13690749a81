/*
 * Silent install mode, available only when the host holds install permission. install checks the
 * parameters and records setup way "1", then runs installApk inline or through SilentInstallTask
 * on the thread pool. A successful install exits the app, and the registry limit for the package
 * is set to 90 in either case.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 静默安装
 *
 */
public final class SilentInstall extends BaseInstall {
    public SilentInstall(Context context, AppUpdateInfo appUpdateInfo) {
        super(context, appUpdateInfo);
    }

    /**
     * Unlike InstallManagerInstall, rejections here return false without exiting the app, whatever
     * the update level.
     */
    @Override
    public final boolean install(InstallParams params) {
        ThreadPoolExecutor executor = ThreadPool.getExecutor();

        if (TextUtils.isEmpty(params.apkPath)) {
            return false;
        } else if (!canInstall()) {
            UpgradeLog.debug("SlientInstall", "can not use this mode!");
            return false;
        } else if (null == this.updateInfo) {
            return false;
        } else {
            recordSetup("1", params);
            if (executor == null) {
                boolean install = installApk(params);
                if (install) {
                    ExtendUtils.exitApp(true, null);
                }
                TaskStateHolder.registry.setLimit(90, this.pkgName);
                return install;
            }
            executor.execute(new SilentInstallTask(this, params));
            // True here only means the task was queued, not that the install succeeded.
            return true;
        }
    }

    @Override
    public final boolean isAvailable() {
        return ExtendUtils.hasInstallPermission(this.context);
    }
}
