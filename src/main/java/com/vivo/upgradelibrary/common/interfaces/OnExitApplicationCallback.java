package com.vivo.upgradelibrary.common.interfaces;

/**
 * Told by the upgrade when the app has to quit (a forced upgrade that the user refused, or an
 * install that replaces it).
 */
public interface OnExitApplicationCallback {
    /**
     * The app does the quitting; the upgrade only signals that it must.
     */
    void onExitApplication();
}
