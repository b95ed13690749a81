/*
 * Builds the shared OkHttp client and hands it to waiting listeners. getInstance returns one
 * lazily created manager. createClient configures a builder with fixed timeouts, pool, DNS and
 * conditional interceptors, runs the registered build hooks over it, installs
 * ForwardingEventListener.FACTORY, stores the client, and then notifies and drops every listener
 * registered so far. Callers must register with addListener before createClient to receive that
 * client. createClient, addListener and notifyListeners share the instance lock, so a listener
 * added from another thread waits until the current build and notification finish.
 */
package app.net3;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.ChannelUtils;
import com.vivo.wallet.base.network.utils.RequestLogUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import webview.dns.HttpDnsManager;

import app.global.RetryInterceptor;
import interceptor.ChannelInterceptor;
import interceptor.FeatureRegistry;

import app.pay.result.SecurityKeyConfig;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class HttpClientManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the most recently built client, which each createClient call replaces.
     */
    private volatile OkHttpClient client;
    private volatile List<ClientBuildHook> clientBuildHooks = new ArrayList();
    /**
     * One-shot registrations: notifyListeners empties this list after every build.
     */
    private volatile List<ClientListener> clientListeners = new ArrayList();
    private static final String TAG = "o0000OO0";

    /**
     * The nested holder lets class initialisation create INSTANCE on the first getInstance call,
     * and the JVM guarantees a single instance across threads.
     */
    public static class SingletonHolder {
        private static final HttpClientManager INSTANCE = new HttpClientManager();

        static HttpClientManager getInstance() {
            return INSTANCE;
        }
    }

    public static HttpClientManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private HttpClientManager() {
    }

    private synchronized void notifyListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4837, new Class[0], Void.TYPE).isSupported) {
            // Notified listeners are collected and removed after the loop, because removing from
            // the ArrayList while iterating it would throw ConcurrentModificationException. A
            // listener added twice is called twice, and removeAll drops both copies.
            ArrayList arrayList = new ArrayList();
            for (ClientListener clientListener : this.clientListeners) {
                clientListener.onClientBuilt(this.client);
                arrayList.add(clientListener);
            }
            this.clientListeners.removeAll(arrayList);
        }
    }

    private OkHttpClient.Builder applyBuildHooks(@NonNull OkHttpClient.Builder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 4833, new Class[]{OkHttpClient.Builder.class}, OkHttpClient.Builder.class);
        if (proxy.isSupported) {
            return (OkHttpClient.Builder) proxy.result;
        }
        // Hooks run in registration order, each receiving the builder returned by the previous
        // one, so a hook may replace the builder outright.
        for (ClientBuildHook clientBuildHook : this.clientBuildHooks) {
            LogUtils2.debug(TAG, "ClientBuildHooker from: " + clientBuildHook.getClass().getName());
            builder = clientBuildHook.configureBuilder(builder);
        }
        return builder;
    }

    public synchronized void addListener(ClientListener clientListener) {
        if (!PatchProxy.proxy(new Object[]{clientListener}, this, changeQuickRedirect, false, 4832, new Class[]{ClientListener.class}, Void.TYPE).isSupported) {
            // A null listener is ignored here rather than being added and failing later in
            // notifyListeners.
            if (clientListener != null) {
                this.clientListeners.add(clientListener);
            }
        }
    }

    public synchronized OkHttpClient createClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4835, new Class[0], OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Keeps at most 5 idle connections, and each is evicted after 10 seconds of being idle.
        ConnectionPool connectionPool = new ConnectionPool(5, 10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false).connectTimeout(20000, TimeUnit.MILLISECONDS).readTimeout(20000, TimeUnit.MILLISECONDS).connectionPool(connectionPool).dns(HttpDnsManager.getDnsProvider().getDns()).addInterceptor(FeatureRegistry.getInstance().getSignInterceptor());
        // Interceptors run in the order added: the sign interceptor always comes first, then the
        // channel, network and retry interceptors, each only when its switch is on.
        if (!ChannelUtils.isOfficialChannel()) {
            builder.addInterceptor(new ChannelInterceptor("", true));
        }
        if (SecurityKeyConfig.isEnabled()) {
            builder.addInterceptor(FeatureRegistry.getInstance().getNetworkInterceptor());
        }
        if (RequestLogUtils.isRetrySwitchEnabled()) {
            builder.addInterceptor(new RetryInterceptor());
        }
        OkHttpClient.Builder applyBuildHooks = applyBuildHooks(builder);
        // Set after the hooks, so any event listener factory a hook configured is overwritten.
        applyBuildHooks.eventListenerFactory(ForwardingEventListener.FACTORY);
        this.client = applyBuildHooks.build();
        notifyListeners();
        return this.client;
    }
}
