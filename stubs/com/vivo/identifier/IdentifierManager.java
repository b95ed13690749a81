/*
 * Stand-in for com.vivo.identifier.IdentifierManager, the phone's device identifier service
 * (OAID, VAID, AAID, UDID, GUID), which exists only on the maker's phones. Off the device there is
 * no such service: isSupported answers false and each identifier is null.
 */
package com.vivo.identifier;

import android.content.Context;

public final class IdentifierManager {
    private IdentifierManager() {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static String getVAID(Context context) {
        return null;
    }

    public static String getAAID(Context context) {
        return null;
    }

    public static String getUDID(Context context) {
        return null;
    }

    public static String getGUID(Context context) {
        return null;
    }
}
