package com.vivo.bio.auth.util;

import android.content.Context;

import com.vivo.bio.auth.BioConstantDef;

/**
 * Stand-in for the device's biometric service, which the phone's framework provides and this
 * host has not: there is no bio hardware here, so setup fails, no type is supported and no
 * request is answered.
 */
public final class InterfaceReflector {
    private InterfaceReflector() {
    }

    public static boolean init(Context context, int bioType) {
        return false;
    }

    public static int getVersion() {
        return 0;
    }

    public static boolean startBIOManager(Context context, BioConstantDef.BioTypeDef bioType) {
        return false;
    }

    public static int getSupportBIOTypes(Context context) {
        return 0;
    }

    public static String getBIOExtInfo(BioConstantDef.BioTypeDef bioType, String key) {
        return null;
    }

    public static byte[] bioRequest(Context context, byte[] request) {
        return null;
    }
}
