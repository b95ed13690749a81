/*
 * Copies configuration events into the stored settings that the parallel-load path reads. Loaded
 * config sets the preload counts and the parallel-load switch, reset turns the switch off, and
 * destroy drops every pending prefetch.
 */
package app.renrenia.task;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;

import app.model2.CacheConfig;
import app.renrenia.RenreNiaListener;

/**
 * 初始化WebTurbo配置  监听WebTurbo状态
 */
public class TurboConfigListener implements RenreNiaListener {

    @Override
    public void onReset() {
        // With this off, SyncLoadInterceptor stops consulting loaders.
        RenreNiaConfigStore.getInstance().setParallelLoadEnabled(false);
    }


    @Override
    public void onRemoteRequest(RemoteConfigManager.RequestFrom requestFrom, WeakReference<Activity> activityWeakReference) {

    }

    @Override
    public void onConfigLoaded(CacheConfig cacheConfig, String s) {
        RenreNiaConfigStore.getInstance().setTemplatePreloadCount(cacheConfig.preloadThreads);
        RenreNiaConfigStore.getInstance().setBackgroundRenderCountLimit(cacheConfig.preloadQueueSize);
        // The parallel-load switch follows the config's offlineMode flag.
        RenreNiaConfigStore.getInstance().setParallelLoadEnabled(cacheConfig.offlineMode);
    }

    @Override
    public void onDestroy() {
        ApiSyncLoader.clearAll();
    }
}
