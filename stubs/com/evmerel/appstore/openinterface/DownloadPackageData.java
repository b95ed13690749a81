/*
 * Stand-in for DownloadPackageData of the app store's service interface (a parcelable of the app
 * store app, which is not on this machine): one package's download state.
 */
package com.evmerel.appstore.openinterface;

/**
 * Not Parcelable here, unlike an AIDL parcelable, so it only passes within the process.
 */
public class DownloadPackageData {
    public String mPackageName;
    public int mProgress;
    public long mTotalSize;
    public long mCurrentSize;
}
