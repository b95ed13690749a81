package com.vivo.ic.crashcollector.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a record that is carried through JSON, under the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Param {
    /**
     * Runtime retention lets this name be read through reflection when JSON is mapped onto fields.
     */
    String name();
}
