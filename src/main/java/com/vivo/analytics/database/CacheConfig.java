package com.vivo.analytics.database;

/** How the engine treats the events that it has stored. */
public final class CacheConfig {
    /** Stored events are kept through a schema upgrade. */
    private static final boolean CLEAR_EVENTS_ON_UPGRADE = false;

    private CacheConfig() {
    }

    /**
     * This is always false here, so an upgrade keeps stored events.
     */
    public static boolean shouldClearEvents() {
        return CLEAR_EVENTS_ON_UPGRADE;
    }
}
