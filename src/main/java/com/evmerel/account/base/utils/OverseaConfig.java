package com.evmerel.account.base.utils;

/**
 * Whether the device's region is outside "CN", as AccountUtils last found it.
 */
public final class OverseaConfig {
    /**
     * false until set. volatile so a value written on one thread shows on others.
     */
    public static volatile boolean isOverSea;

    private OverseaConfig() {
    }
}
