/*
 * Exposes one AppQueryState instance shared across the whole process.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app;

public abstract class AppStateHolder {
    public static final AppQueryState state = new AppQueryState();
}
