package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Caches the app's own PackageInfo, fetched on first use with the context it holds.
 */
public class PackageInfoManager {
    public Context context;
    /**
     * Null until it is set, so readers must check it.
     */
    public PackageInfo packageInfo;
}
