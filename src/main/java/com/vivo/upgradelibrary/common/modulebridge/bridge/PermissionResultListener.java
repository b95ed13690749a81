package com.vivo.upgradelibrary.common.modulebridge.bridge;

/**
 * Told whether the user granted the permissions the upgrade dialog asked for.
 */
public interface PermissionResultListener {
    /**
     * granted is a single answer for all of the asked permissions together.
     */
    void onResult(boolean granted);
}
