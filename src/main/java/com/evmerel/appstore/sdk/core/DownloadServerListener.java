package com.evmerel.appstore.sdk.core;

/**
 * Told when the download service of the app store binds or drops.
 */
public interface DownloadServerListener {
    /**
     * Called for every listener in ServiceListenerManager, each time the service binds or drops.
     */
    void onConnected();

    void onDisConnected();
}
