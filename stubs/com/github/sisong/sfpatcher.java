package com.github.sisong;

import android.content.Context;

/**
 * Stand-in for the sfpatcher native diff library (its JNI binding, not served by any registry).
 * The native library is not on this host, so patching is never supported and the upgrade library
 * downloads whole packages.
 */
public final class sfpatcher {
    private static boolean supported;

    private sfpatcher() {
    }

    public static void initLib(Context context) {
        try {
            System.loadLibrary("sfpatcher");
            supported = true;
        } catch (Throwable e) {
            supported = false;
        }
    }

    public static boolean isSupportPatch() {
        return supported;
    }

    public static int patch(String oldPath, String newPath, String patchPath, boolean isCheck, int threadCount, Object listener) {
        return supported ? -1 : -99;
    }
}
