package com.evmerel.appstore.sdk.core;

import com.evmerel.appstore.openinterface.DownloadPackageData;

/**
 * Package status and download progress, as registered through AppStore.registerDownloadCallback.
 */
public interface IDownloadCallback {
    /**
     * Registered per package name through IDownloadServer.registerDownloadCallback.
     */
    void syncPackageStatus(String packageName, int status);

    void syncPackageStatusBrowser(String packageName, int status, String extra);

    void onPackageStatusChange(int status, DownloadPackageData downloadPackageData);
}
