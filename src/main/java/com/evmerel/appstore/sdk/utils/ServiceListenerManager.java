package com.evmerel.appstore.sdk.utils;

import com.evmerel.appstore.sdk.core.DownloadServerListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The DownloadServerListeners of AppStore.init and initForSDK, one per package name. The download
 * service connection calls b() when it binds and c() when it drops.
 */
public class ServiceListenerManager {
    private static final ServiceListenerManager INSTANCE = new ServiceListenerManager();
    /**
     * ConcurrentHashMap lets b() and c() iterate while listeners are put or removed. A listener
     * changed mid-loop may or may not be called.
     */
    private final Map<String, DownloadServerListener> listeners = new ConcurrentHashMap<>();

    public static ServiceListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The same instance as getInstance().
     */
    public static ServiceListenerManager a() {
        return INSTANCE;
    }

    /**
     * A second listener for the same package replaces the first. A null name or listener is
     * ignored.
     */
    public void putListener(String packageName, DownloadServerListener listener) {
        if (packageName != null && listener != null) {
            listeners.put(packageName, listener);
        }
    }

    public void removeListener(String packageName) {
        if (packageName != null) {
            listeners.remove(packageName);
        }
    }

    public void b() {
        for (DownloadServerListener listener : listeners.values()) {
            listener.onConnected();
        }
    }

    public void c() {
        for (DownloadServerListener listener : listeners.values()) {
            listener.onDisConnected();
        }
    }
}
