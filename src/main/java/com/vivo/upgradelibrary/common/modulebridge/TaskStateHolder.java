/*
 * Holds the single shared TaskStateRegistry used across the upgrade library.
 */
package com.vivo.upgradelibrary.common.modulebridge;

public abstract class TaskStateHolder {
    public static final TaskStateRegistry registry = new TaskStateRegistry();
}
