package org.apache.weex;

import android.app.Application;

import org.apache.weex.common.WXException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex engine's entry (the engine is not served and no script engine runs): it
 * keeps the init configuration and the modules and components registered by name, and is
 * initialized once initialize has run.
 */
public class WXSDKEngine {
    private static volatile boolean initialized;
    private static OooO0o_2 config;
    private static final Map<String, Class<?>> modules = new HashMap<>();
    private static final Map<String, Class<?>> components = new HashMap<>();

    public static void initialize(Application application, OooO0o_2 initConfig) {
        WXEnvironment.sApplication = application;
        config = initConfig;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean registerModule(String name, Class<?> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name or class is null");
        }
        modules.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<?> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type or class is null");
        }
        components.put(type, componentClass);
        return true;
    }

    /** Starts the engine again: pages made from now on get a fresh start. */
    public static void reload() {
        // This only sets the flag again from whether a configuration was kept, while Weex
        // reinitializes its script framework here.
        initialized = config != null;
    }
}
