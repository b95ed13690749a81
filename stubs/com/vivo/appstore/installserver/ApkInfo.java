package com.vivo.appstore.installserver;

/**
 * Stand-in for the app store's install request (its install service's AIDL parcel, not served by
 * any registry): the package file to install.
 */
public class ApkInfo {
    private String apkPath;

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
