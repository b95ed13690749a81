package com.vivo.upgradelibrary.common.modulebridge.bridge;

import java.util.HashMap;

/**
 * Adds the device identifiers to an upgrade request's parameters.
 */
public interface ParamsInjector {
    /**
     * Adds into the given map in place; nothing is returned.
     */
    void inject(HashMap params);
}
