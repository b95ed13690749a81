package com.vivo.nsr.core;

import android.app.Activity;

/**
 * Stand-in for the NSR web pre-render SDK, which no registry serves. start() checks the
 * configuration and marks the engine started; pages are not rendered ahead (the renderer is not
 * rebuilt), so they load as ordinary web pages.
 */
public class TurboNsr {
    private static volatile boolean started;

    /**
     * Starts once NSR is configured and switched on; returns whether it runs.
     */
    public static boolean start(Activity activity, boolean preload) {
        TurboNsrConfiguration.Builder config = TurboNsrConfiguration.getInstance().getConfig();
        started = activity != null && config != null && config.isUseNsr();
        return started;
    }

    public static boolean isStarted() {
        return started;
    }
}
