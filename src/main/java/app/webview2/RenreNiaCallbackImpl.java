/*
 * Ties the component-preload flag to listener events. A reset turns the flag off, a loaded config
 * sets it from config.debug, and a remote request prewarms a WebView only while the flag is on.
 * onDestroy does nothing.
 */
package app.webview2;

import android.app.Activity;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;

import app.model2.CacheConfig;
import app.renrenia.RenreNiaListener;

public class RenreNiaCallbackImpl implements RenreNiaListener {

    @Override
    public void onReset() {
        RenreNiaConfigStore.getInstance().setComponentPreloadEnabled(false);
    }

    @Override
    public void onRemoteRequest(RemoteConfigManager.RequestFrom from, WeakReference<Activity> reference) {
        if (RenreNiaConfigStore.getInstance().isComponentPreloadEnabled()) {
            WebViewPrewarmer.getInstance().prewarm(from);
        }
    }

    @Override
    public void onConfigLoaded(CacheConfig config, String path) {
        RenreNiaConfigStore.getInstance().setComponentPreloadEnabled(config.debug);
    }

    @Override
    public void onDestroy() {

    }
}
