/*
 * Mutable ExposeConfig that defaults to a limit of 50 and starts disabled; enable and setLimit
 * return this, so calls can be chained.
 */
package com.vivo.expose.model;

public class ExposeSettings implements ExposeConfig {
    private int limit = 50;
    private boolean enabled = false;

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public ExposeSettings enable() {
        enabled = true;
        return this;
    }

    public ExposeSettings setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
