/*
 * Builds one shared OkHttpClient on the first getClient call and returns that same client
 * afterwards. The Context of the first call fixes the cache directory and cookie jar, and later
 * contexts are ignored. DNS comes from HttpDnsManager when the client is built, so a DnsProvider
 * set afterwards does not affect this client.
 */
package webview.okhttp;

import android.content.Context;

import com.vivo.app.component.webview.cookie.CookieJarManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.monitor.PerformanceEventListener;

import webview.dns.HttpDnsManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 提供 OkHttpClient 实例
 */
public class OkHttpProvider {

    public static class SingletonHolder {
        private static final OkHttpProvider instance = new OkHttpProvider();
    }

    private OkHttpClient client;

    private OkHttpProvider() {
    }

    private void initClient(Context context) {
        if (client == null) {
            // The disk cache is a subfolder of the app cache directory, capped at 100 * 1024 *
            // 1024 = 104,857,600 bytes.
            String cacheDir = context.getCacheDir() + File.separator + "cached_webview_okhttp";

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .dns(HttpDnsManager.getDnsProvider().getDns())
                    .eventListenerFactory(PerformanceEventListener.FACTORY)
                    .followRedirects(false)
                    .cookieJar(CookieJarManager.getInstance().getCookieJar(context))
                    .cache(new Cache(new File(cacheDir), 100 * 1024 * 1024));

            // Read, write and connect timeouts are 20 seconds each. Redirects stay off, so 3xx
            // responses are returned to the caller as they are.
            builder.readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(false);

            client = builder.build();
        }
    }

    public static OkHttpClient getClient(Context context) {
        SingletonHolder.instance.initClient(context);
        return SingletonHolder.instance.client;
    }
}
