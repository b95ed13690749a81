/*
 * Adapts ConfigCenterTask.fetchConfig to Runnable so the config fetch can be handed to a thread or
 * executor.
 */
package com.vivo.upgradelibrary.task;

public final class ConfigCenterRunnable implements Runnable {

    public final ConfigCenterTask configTask;

    public ConfigCenterRunnable(ConfigCenterTask configTask) {
        this.configTask = configTask;
    }

    @Override
    public final void run() {
        ConfigCenterTask.fetchConfig(this.configTask);
    }
}
