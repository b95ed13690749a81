package com.vivo.upgradelibrary.common.upgraderequest.app;

import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

/**
 * Carries the caller's query listener to the thread that delivers the result.
 */
public final class QueryListenerAdapter {
    /**
     * Final, so the delivering thread sees the listener that the constructor set.
     */
    public final OnUpgradeQueryListener listener;

    public QueryListenerAdapter(OnUpgradeQueryListener listener) {
        this.listener = listener;
    }
}
