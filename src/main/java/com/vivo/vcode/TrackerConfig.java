package com.vivo.vcode;

import android.app.Application;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.Config;
import com.vivo.vcode.bean.ModuleInfo;

/** Sets up the modules that report through the tracker, each under its module id. */
public final class TrackerConfig {
    /**
     * volatile, so setIdentifier(int) on another thread sees the last initialised module.
     */
    private static volatile String component;

    private TrackerConfig() {
    }

    /** Registers the module with the tracker; it becomes the component that setIdentifier(int) sets. */
    public static void initByComponent(Application application, boolean debug, ModuleInfo moduleInfo) {
        // Set before init; a later call replaces the earlier module as the default.
        component = moduleInfo.getModuleId();
        VivoSDKTracker.init(application, moduleInfo.getModuleId(), moduleInfo.getVersionName());
    }

    public static void setIdentifier(String moduleId, int identifiers) {
        VivoSDKTracker.setConfig(moduleId, new Config.Builder().setIdentifiers(identifiers).build());
    }

    public static void setIdentifier(int identifiers) {
        // Before any initByComponent there is no module and the call does nothing.
        if (component != null) {
            setIdentifier(component, identifiers);
        }
    }
}
