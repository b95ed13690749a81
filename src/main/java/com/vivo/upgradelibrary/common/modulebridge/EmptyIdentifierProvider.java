/*
 * Provides an identifier source with no real data: every identifier getter returns an empty
 * string.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;

public final class EmptyIdentifierProvider implements IIdentifierInter {
    @Override
    public final String getImei() {
        return "";
    }

    @Override
    public final String getSn() {
        return "";
    }

    @Override
    public final String getVaid() {
        return "";
    }

    @Override
    public final String getGaid() {
        return "";
    }

    @Override
    public final boolean getGaidLimited() {
        // Reports the advertising identifier as limited, which matches the empty GAID returned
        // above.
        return true;
    }

    @Override
    public final String getGuid() {
        return "";
    }
}
