/*
 * Mutable holder for one boolean switch, false until set.
 */
package com.vivo.ic.crashcollector.model;

public final class EnabledFlag {
    public boolean enabled;
}
