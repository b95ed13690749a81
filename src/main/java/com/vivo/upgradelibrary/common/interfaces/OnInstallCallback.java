package com.vivo.upgradelibrary.common.interfaces;

/**
 * Told when the library starts installing a downloaded package.
 */
public interface OnInstallCallback {
    /**
     * Called at the start only; no result of the install follows here.
     */
    void onInstallStart();
}
