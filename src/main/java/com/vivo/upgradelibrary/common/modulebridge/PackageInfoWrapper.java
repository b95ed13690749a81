/*
 * Wraps an optional PackageInfo that other code assigns, and returns safe defaults while it is
 * unset.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.pm.PackageInfo;

public final class PackageInfoWrapper {
    // 存储应用的软件包信息，用于获取包名和版本信息
    public PackageInfo packageInfo;

    public final String getPackageName() {
        PackageInfo packages = packageInfo;
        if (packages == null) {
            // An empty name is returned while packageInfo is unset. This makes PathManager build
            // APK names such as "_2.apk".
            return "";
        }
        return packages.packageName;
    }

    public final long getVersionCode() {
        PackageInfo packages = packageInfo;
        if (packages == null) {
            // Uses the long version code, which carries both the major and minor parts, and
            // returns 0 when unset.
            return 0L;
        }
        return packages.getLongVersionCode();
    }
}
