/*
 * Ties the index-preload feature to config lifecycle events: a loaded config sets the enabled flag
 * and registers preload listeners, remote requests forward those listeners to IndexPreloader while
 * enabled, reset turns the feature off and drops the listeners, and destroy clears
 * IndexPreloader's cache.
 */
package app.preload3;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;

import app.model2.CacheConfig;

import app.renrenia.RenreNiaListener;

public class TurboConfigListener implements RenreNiaListener {
    @Override
    public void onReset() {
        RenreNiaConfigStore.getInstance().setIndexPreloadEnabled(false);
        RenreNiaConfigStore.getInstance().clearPreloadListeners();
    }

    @Override
    public void onRemoteRequest(RemoteConfigManager.RequestFrom requestFrom, WeakReference<Activity> activityWeakReference) {
        if (RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) {
            IndexPreloader.onRemoteConfigUpdate(RenreNiaConfigStore.getInstance().getPreloadListeners(), requestFrom);
        }
    }

    @Override
    public void onConfigLoaded(CacheConfig config, String url) {
        // The enabled flag is read from config.clearOnExit, and the listener below is added
        // whatever that flag's value is.
        RenreNiaConfigStore.getInstance().setIndexPreloadEnabled(config.clearOnExit);
        RenreNiaConfigStore.getInstance().addPreloadListener(config.rules, url);
    }

    @Override
    public void onDestroy() {
        IndexPreloader.clearCache();
    }
}
