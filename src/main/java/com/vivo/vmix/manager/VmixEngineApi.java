/*
 * Contract for an engine that reports readiness, loads, initializes with options and listener
 * callbacks, and is destroyed.
 */
package com.vivo.vmix.manager;

import android.content.Context;

import androidx.annotation.NonNull;

public interface VmixEngineApi {
    boolean isReady();
    void load();
    @Deprecated
    void init(@NonNull Context context, VmixOptions options, VmixEngineFacade.EngineBaseConfig config, VmixEngineFacade.InitListener loadListener);
    void destroy();
}
