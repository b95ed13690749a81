package com.vivo.httpdns;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a configuration class of the SDK that shrinking must keep under its name and members.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ConfigFlag {
}
