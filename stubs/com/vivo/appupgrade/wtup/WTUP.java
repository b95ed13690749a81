package com.vivo.appupgrade.wtup;

import android.content.Context;

/**
 * Stand-in for the maker's WTUP native patch library (not served by any registry). The native
 * library is not on this host, so patching is never supported and the upgrade library downloads
 * whole packages.
 */
public final class WTUP {
    private static boolean supported;

    private WTUP() {
    }

    public static void initLib(Context context) {
        try {
            System.loadLibrary("wtup");
            supported = true;
        } catch (Throwable e) {
            supported = false;
        }
    }

    public static boolean support() {
        return supported;
    }

    public static int apkPatch(String oldPath, String newPath, String patchPath, int threadCount) {
        return -1;
    }

    public static boolean isError(int code) {
        return code != 0;
    }
}
