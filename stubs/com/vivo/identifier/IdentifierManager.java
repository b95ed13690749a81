/*
 * Stand-in for the phone maker's device identifier service (com.vivo.identifier), which no
 * registry serves. The service lives in the ROM; a device without it supports no identifier, so
 * isSupported answers false and each identifier is absent (null).
 */
package com.vivo.identifier;

import android.content.Context;

public class IdentifierManager {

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

    public static String getGUID(Context context) {
        return null;
    }

    public static String getUDID(Context context) {
        return null;
    }
}
