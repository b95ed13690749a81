/*
 * Callbacks for the remote config cycle: reset, a request with its origin and optional weak
 * activity, a loaded config with its raw text, and destroy.
 */
package app.renrenia;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;

import java.lang.ref.WeakReference;

import app.model2.CacheConfig;

/**
 * WebTurbo请求监听接口
 *
 */
public interface RenreNiaListener {

    void onReset();

    void onRemoteRequest(RemoteConfigManager.RequestFrom from, WeakReference<Activity> ref);

    void onConfigLoaded(CacheConfig config, String configEntity);

    void onDestroy();
}
