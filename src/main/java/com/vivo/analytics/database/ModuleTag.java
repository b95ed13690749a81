package com.vivo.analytics.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The module part of a BaseStatistics subclass's preferences file name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleTag {
    /**
     * RUNTIME retention is needed so the tag can be read by reflection on the subclass.
     */
    String value();
}
