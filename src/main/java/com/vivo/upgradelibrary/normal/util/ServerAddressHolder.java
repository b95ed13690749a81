/*
 * Captures the string bridge's default address once at class initialization;
 * ModuleManagerHolder.manager must be set before first access.
 */
package com.vivo.upgradelibrary.normal.util;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

public abstract class ServerAddressHolder {
    public static final String serverAddress;

    static {
        String url = ModuleManagerHolder.manager.getStringBridge().getDefault();
        serverAddress = url;
    }
}
