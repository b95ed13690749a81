package com.vivo.analytics.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The preferences key a BaseStatistics field is kept under, its write group and whether it is stored encrypted. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamKey {
    /**
     * The stored key. Renaming it leaves values written under the old key unread.
     */
    String value();

    int group() default BaseStatistics.GROUP_DEFAULT;

    /**
     * Defaults to plain storage; a field has to opt in.
     */
    boolean encrypt() default false;
}
