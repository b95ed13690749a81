/*
 * Broadcast receiver that acts only while its own component is explicitly enabled: on
 * ACTION_MY_PACKAGE_REPLACED it reports the current package name and version code through the
 * manager's report callback, then disables itself through ExtendUtils, so later broadcasts are
 * logged and dropped.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public class MyPackageInstallReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        UpgradeLog.debug("MyPackageInstallReceiver", "action is " + intent.getAction() + " receiver is " + toString() + ", pid is " + Process.myPid() + ", thread is " + Thread.currentThread().getId());
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        // Starts as disabled, so a null context or a failed lookup skips all handling.
        boolean isComponentDisable = true;
        if (context != null) {
            ComponentName componentName = new ComponentName(context, MyPackageInstallReceiver.class);
            PackageManager packageManager = context.getPackageManager();
            try {
                // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED; the default state 0 or
                // disabled 2 leaves isComponentDisable true, so a receiver never explicitly
                // enabled ignores every broadcast.
                if (1 == packageManager.getComponentEnabledSetting(componentName)) {
                    isComponentDisable = false;
                }
            } catch (Exception e) {
                // a failed lookup counts as disabled
            }
        }
        if (isComponentDisable) {
            UpgradeLog.debug("MyPackageInstallReceiver", "receiver had disable , cancel this message");
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            UpgradeLog.debug("MyPackageInstallReceiver", "install receiver arrived!!!");
            ModuleManagerHolder.manager.getReportCallback().reportTime(PackageInfoHolder.info.getPackageName(), PackageInfoHolder.info.getVersionCode());
            // Disabling runs after the report, so further broadcasts hit the disabled branch and
            // are not reported again.
            ExtendUtils.disableInstallReceiver(context);
        }
    }
}
