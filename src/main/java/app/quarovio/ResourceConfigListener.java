/*
 * Switches static-resource acceleration with config lifecycle events: the flag comes from
 * config.parallelLoad, remote requests refresh caches through QuaroVioPreparer while enabled and
 * clean them otherwise, reset disables the flag and cleans, and destroy empties the shared
 * in-memory resource store.
 */
package app.quarovio;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;

import app.model2.CacheConfig;

import app.renrenia.RenreNiaConfiguration;
import app.renrenia.RenreNiaListener;

public class ResourceConfigListener implements RenreNiaListener {

    @Override
    public void onReset() {
        RenreNiaConfigStore.getInstance().setStaticAccelerationEnabled(false);
        QuaroVioPreparer.cleanCachesAsync();
    }

    @Override
    public void onRemoteRequest(RemoteConfigManager.RequestFrom requestFrom, WeakReference<Activity> activityWeakReference) {
        if (RenreNiaConfigStore.getInstance().isStaticAccelerationEnabled()) {
            QuaroVioPreparer.updateQuaroVioAsync(requestFrom);
        } else {
            QuaroVioPreparer.cleanCachesAsync();
        }
    }

    @Override
    public void onConfigLoaded(CacheConfig config, String url) {
        RenreNiaConfigStore.getInstance().setStaticAccelerationEnabled(config.parallelLoad);
    }

    @Override
    public void onDestroy() {
        // Both interceptors read this store, so after clearing, their lookups miss memory and fall
        // back to the disk cache.
        RenreNiaConfiguration.getInstance().resourceStore.clear();
    }
}
