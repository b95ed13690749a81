package com.vivo.wallet.resources.utils;

import android.app.Application;

import com.vivo.warnsdk.manager.WarnSdk;

/**
 * Starts the warn SDK (page load and business monitoring) for the application, as the app's start
 * and the pay plug-in's login check call it.
 */
public final class WarnSdkInitializer {
    /**
     * Static use only.
     */
    private WarnSdkInitializer() {
    }

    public static void init(Application application) {
        // Both the app's start and the pay plug-in's login check reach this.
        WarnSdk.getInstance().init(application);
    }
}
