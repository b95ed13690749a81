package com.vivo.analytics.convert.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A method that inserts its entity argument (or list of them) into the suffixed table. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Insert {
    /**
     * The bare name before the suffix: "event" with suffix "a1" is event_a1.
     */
    String tableName();
}
