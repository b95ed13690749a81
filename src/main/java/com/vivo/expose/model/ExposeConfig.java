/*
 * Read access to a numeric limit and an enabled flag.
 */
package com.vivo.expose.model;

public interface ExposeConfig {
    int getLimit();

    boolean isEnabled();
}
