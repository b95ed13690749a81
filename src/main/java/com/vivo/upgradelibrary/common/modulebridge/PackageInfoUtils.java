/*
 * Looks up a named package through the shared manager's context and exposes its version code. The
 * lookup runs once, in the constructor.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.upgradelibrary.LogHelper;

public final class PackageInfoUtils {
    public PackageInfo packageInfo;

    public PackageInfoUtils(String packageName) {
        loadPackageInfo(packageName);
    }

    public final void loadPackageInfo(String packageName) {
        Context context = ModuleManagerHolder.manager.getContext();
        try {
            // Any exception here, including a missing package or a null context from the manager,
            // is logged and leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, "PackageInfoUtils", e);
        }
    }

    public final long getVersionCode() {
        PackageInfo packages = packageInfo;
        if (packages == null) {
            // Returns 0 when the lookup failed, so callers can't tell a failed lookup from a real
            // version code of 0.
            return 0L;
        }
        return packages.getLongVersionCode();
    }
}
