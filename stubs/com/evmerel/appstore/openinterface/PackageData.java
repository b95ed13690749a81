/*
 * Stand-in for PackageData of the app store's service interface (a parcelable of the app store
 * app, which is not on this machine): the app that a download, install or detail request names.
 */
package com.evmerel.appstore.openinterface;

import java.util.HashMap;

/**
 * Not Parcelable here, unlike an AIDL parcelable, so it only passes within the process.
 */
public class PackageData {
    public long mId;
    public String mPackageName;
    public String mTitleZh;
    public String mTitleEn;
    public float mScore;
    public String mDownloadUrl;
    public String mIconUrl;
    public int mVersionCode;
    public String mVersionName;
    public long mTotalSize;
    public String mModuleId;
    public HashMap<String, String> mThirdParams = new HashMap<>();
}
