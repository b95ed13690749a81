/*
 * Holds one OkHttpClient, created on the first getInstance call, which every request in
 * HttpRequestUtils shares, so they reuse its disk cache and connection pool.
 */
package app.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.renrenia.RenreNiaConfiguration;

import app.util2.LazyValue;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class OkHttpHolder {

    private static final LazyValue<OkHttpHolder> holder = new LazyValue<OkHttpHolder>() {
        @Override
        protected OkHttpHolder create() {
            return new OkHttpHolder();
        }
    };

    /**
     * Built lazily on first use, so the application in RenreNiaConfiguration must already be set.
     */
    public static OkHttpHolder getInstance() {
        return holder.get();
    }

    private final OkHttpClient client;

    public OkHttpClient getClient() {
        return client;
    }

    private OkHttpHolder() {
        File file = new File(RenreNiaConfiguration.getInstance().application.getCacheDir(), "net_cache");
        //缓存大小为30M
        int cacheSize = 30 * 1024 * 1024;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache is capped at 31,457,280 bytes (30 MiB), kept in net_cache under the app cache
        // directory.
        builder.cache(new Cache(file, cacheSize));
        // The connect timeout is 10 seconds; the read and write timeouts are 30 seconds each.
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // Keeps up to 20 idle connections, each evicted after 10 minutes unused.
        builder.connectionPool(new ConnectionPool(20, 10, TimeUnit.MINUTES));
        client = builder.build();
    }


}
