package com.vivo.ic.crashcollector.model;

/**
 * Whether the app runs oversea on a phone of another maker, as the app set it: 1 oversea,
 * 2 domestic, 0 not set.
 */
public class OverSeaState {
    /**
     * Starts at 0, meaning not set, until the app stores 1 or 2.
     */
    public int state;
}
