/*
 * Keeps one shared CrashConfig, created once when this class is first initialized.
 */
package com.vivo.ic.crashcollector.config;

public abstract class ConfigHolder {
    public static final CrashConfig instance = new CrashConfig();
}
