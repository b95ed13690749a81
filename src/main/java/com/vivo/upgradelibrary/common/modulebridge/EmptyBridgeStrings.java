/*
 * Provides a no-op StringSupplier whose every method returns an empty string, whatever arguments
 * it gets. It is the fallback handed out when no string bridge is set.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.modulebridge.bridge.StringSupplier;

public final class EmptyBridgeStrings implements StringSupplier {
    @Override
    public final String getDefault() {
        return "";
    }

    @Override
    public final String resolve(String str) {
        return "";
    }

    @Override
    public final String concat(String... strings) {
        return "";
    }
}
