/*
 * Defines two shared string constants: a fixed numeric string and the fully qualified class name
 * of the main-thread crash guard.
 */
package com.vivo.ic.crashcollector.config;

import app.crash.MainThreadCrashGuard;

public abstract class ConfigConstants {
    public static final String MAGIC = String.valueOf(3941);
    public static final String REPORTER_CLASS_NAME = MainThreadCrashGuard.class.getName();
}
