/*
 * Stand-in for the permission type table of the phone's own permission service, which is not
 * available off the device. No permission has a type id here, so app.permission2.PermissionChecker
 * falls back to the platform's permission check.
 */
package com.vivo.wallet.base.permission;

public final class VivoPermissionType {
    private VivoPermissionType() {
    }

    /** Returns -1: the device service that these ids belong to is absent on this host. */
    public static int getFuntouchPermissionType(String permission) {
        return -1;
    }
}
