/*
 * Provides a ParamsInjector that leaves the given map unchanged, for when no parameter injector is
 * set.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.modulebridge.bridge.ParamsInjector;

import java.util.HashMap;

public final class EmptyParamsCallback implements ParamsInjector {
    @Override
    public final void inject(HashMap hashmap) {
    }
}
