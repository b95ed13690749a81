package com.vivo.analytics;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that shrinking must keep under its name, as outside code reaches it by name.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Keep2 {
}
