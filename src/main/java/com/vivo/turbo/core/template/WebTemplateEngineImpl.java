/*
 * Reacts to remote configuration events by writing template settings into RenreNiaConfigStore and
 * driving WebTemplateManager. onConfigLoaded fills the store, and onRemoteRequest then prepares,
 * updates or clears cached templates depending on the stored speed flag and the request source.
 * onReset turns the flag off and clears the listeners, while onDestroy clears the cache. The store
 * is the state these callbacks share, so onRemoteRequest acts on values from the last
 * onConfigLoaded.
 */
package com.vivo.turbo.core.template;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;
import java.util.List;

import app.model2.CacheConfig;
import app.model2.ResourceInfo;

import app.renrenia.RenreNiaListener;

import app.util2.H5Log;

public class WebTemplateEngineImpl implements RenreNiaListener {

    @Override
    public void onReset() {
        RenreNiaConfigStore.getInstance().setTemplateSpeedEnabled(false);
        RenreNiaConfigStore.getInstance().clearTemplateListeners();
    }

    @Override
    public void onRemoteRequest(RemoteConfigManager.RequestFrom requestFrom, WeakReference<Activity> activity) {
        if (RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) { //云控打开之后开始预加载
            List<ResourceInfo> resourceInfoList = RenreNiaConfigStore.getInstance().getTemplateListenersList();
            // Only the initial request preloads. Each resource with preload set gets a template
            // prepared, passing the activity if it is still alive, or null if the reference is
            // absent or has been collected.
            if (requestFrom == RemoteConfigManager.RequestFrom.FROM_INIT) { //首次请求云控初始化时预加载缓存
                for (ResourceInfo resourceInfo : resourceInfoList) {
                    if (resourceInfo.preload) {
                        Activity activityRef = null;
                        if (activity != null) {
                            activityRef = activity.get();
                        }
                        H5Log.logInfo("WebTemplateEngineImpl", "template prepare in engin start");
                        WebTemplateManager.getInstance().prepareTemplate(activityRef, resourceInfo.name, true);
                    }
                }
            } else { //之后只更新
                // Later requests pass the whole listener list to updateCache instead of preparing
                // templates.
                WebTemplateManager.getInstance().updateCache(resourceInfoList);
            }

        } else { //如果云控关闭，清空所有缓存
            // When the flag is off, every cached template is cleared whatever the request source.
            WebTemplateManager.getInstance().clearCache();
        }
    }

    @Override
    public void onConfigLoaded(CacheConfig info, String change) {
        // Each config field goes to the store through the setter it is paired with here.
        // onRemoteRequest later reads the speed flag and the listener list set by these calls.
        RenreNiaConfigStore.getInstance().setTemplateSpeedEnabled(info.reportStats);
        RenreNiaConfigStore.getInstance().setTemplatePreloadEnabled(info.skipCache);
        RenreNiaConfigStore.getInstance().addTemplateListener(info.resourceInfos, change);
        RenreNiaConfigStore.getInstance().setParallelCountLimit(info.httpThreads);
        RenreNiaConfigStore.getInstance().setRenderTimeout(info.httpRetries);
        RenreNiaConfigStore.getInstance().setPreloadLimit(info.httpTimeoutHours);
    }

    @Override
    public void onDestroy() {
        WebTemplateManager.getInstance().clearCache();
    }
}
