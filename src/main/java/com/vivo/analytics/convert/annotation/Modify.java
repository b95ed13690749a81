package com.vivo.analytics.convert.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method that removes rows of the suffixed table: those its where clause picks, or, with an id
 * column, those of the entities it is given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Modify {
    String value() default "";

    String tableName();

    String whereClause() default "";

    /**
     * The column matched against each given entity's id. When empty, the where clause picks the
     * rows.
     */
    String idColumnName() default "";
}
