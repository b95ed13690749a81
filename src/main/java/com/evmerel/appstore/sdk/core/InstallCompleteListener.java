package com.evmerel.appstore.sdk.core;

import com.evmerel.appstore.openinterface.PackageData;

/**
 * Told when an install started from the browser completes, with its package data.
 */
public interface InstallCompleteListener {
    void onBrowserInstallComplete(PackageData packageData);
}
