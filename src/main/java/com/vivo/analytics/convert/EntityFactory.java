package com.vivo.analytics.convert;

/** Makes the empty entities that a query fills, in place of their no-argument constructor. */
public interface EntityFactory {
    /**
     * Every row fills its own entity, so each call answers a new one.
     */
    Entity3 create();
}
