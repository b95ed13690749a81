/*
 * Fallback IdentifierSource that needs no setup: every identifier getter returns "", and init and
 * isSupported both report false.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

public class NoOpIdentifier implements IdentifierSource {

    /**
     * Package-private, so instances are made only within this package.
     */
    NoOpIdentifier() {
    }

    @Override
    public String getAAID() {
        return "";
    }

    @Override
    public String getGUID() {
        return "";
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public boolean init(Context context) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
