/*
 * Common contract for the reflective upgrade adapters, so callers can start and stop a query,
 * forward download progress and read an update's stat through one type, whichever adapter is
 * chosen.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import com.vivo.ic.crashcollector.model.UpdateInvocationHandler;

public abstract class UpgradeReflector {
    public abstract void downloadProgress(Object obj);

    public abstract int getStat(Object obj);

    /**
     * Query results are delivered through a proxy that calls invocationHandler, not through a
     * return value.
     */
    public abstract void startQuery(UpdateInvocationHandler invocationHandler);

    public abstract void stopQuery();
}
