/*
 * Chooses the BioManager implementation. It initialises InterfaceReflector for the requested bio
 * type, then maps the reported framework version to a manager. It returns null when init fails or
 * the version is not 1.
 */
package com.vivo.bio.auth;

import static com.vivo.bio.auth.BioConstantDef.TAG;

import android.content.Context;
import android.util.Log;

import com.vivo.bio.auth.BioConstantDef.BioTypeDef;
import com.vivo.bio.auth.util.InterfaceReflector;

public class BioManagerFactory {

    private static final int BIO_FREAMEWORK_VERSION_V1 = 1;

    //VERSION:1.1.0 :
    private static final String SDK_VERSION = "1.1.0";


    public static BioManager getBioManager(Context context, BioTypeDef bioTypeDef) {

        Log.d(TAG, "getBioManager enter. version= " + getSdkVersion());

        boolean init = InterfaceReflector.init(context, bioTypeDef.value());
        if (!init) return null;

        int version = InterfaceReflector.getVersion();

        // Version 1 is the only one handled; any other value falls through to null.
        if (version == BIO_FREAMEWORK_VERSION_V1) return new BioManagerV1(context, bioTypeDef);

        return null;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
