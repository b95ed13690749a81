/*
 * ThreadLocal whose value on each thread, until set, is BridgeConstants.code.
 */
package com.vivo.upgradelibrary.common.network;

import com.vivo.upgradelibrary.common.modulebridge.BridgeConstants;

public final class DefaultValueThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return BridgeConstants.code;
    }
}
