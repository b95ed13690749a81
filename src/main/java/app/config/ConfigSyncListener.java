/*
 * Copies a loaded remote cache config into RenreNiaConfigStore and turns background rendering off
 * on reset; request and destroy events are ignored.
 */
package app.config;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;

import app.model2.CacheConfig;

import app.renrenia.RenreNiaListener;

/**
 * 接口加载同步Listener
 */
public class ConfigSyncListener implements RenreNiaListener {

    @Override
    public void onReset() {
        // Reset leaves the stored limits untouched and only disables background rendering.
        RenreNiaConfigStore.getInstance().setBackgroundRenderEnabled(false);
    }

    @Override
    public void onRemoteRequest(RemoteConfigManager.RequestFrom from, WeakReference<Activity> ref) {
    }

    @Override
    public void onConfigLoaded(CacheConfig config, String rawString) {
        // Values are stored as-is with no range check; a null config throws NullPointerException
        // here.
        RenreNiaConfigStore.getInstance().setBackgroundRenderEnabled(config.strictMode);

        RenreNiaConfigStore.getInstance().setTemplateMemoryLimit(config.syncThreads);
        RenreNiaConfigStore.getInstance().setBackgroundRenderLimit(config.syncRetries);

        RenreNiaConfigStore.getInstance().setParallelSystemLimit(config.syncTimeoutHours);

    }

    @Override
    public void onDestroy() {
    }

}
