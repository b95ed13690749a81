/*
 * Supplies one shared OkHttpClient for the process: getClient asks the holder's single provider to
 * build the client on its first call, then returns that same instance on every later call.
 */
package app.net.client;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {

    private OkHttpClient client;

    private void initClient(Context context) {
        // Only the first call builds; later calls reuse the stored client, so the timeouts below
        // are fixed once it exists.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Read, write and connect each time out after 60 seconds.
            client = builder.readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60,TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static OkHttpClient getClient(Context context) {
        InstanceHolder.instance.initClient(context);
        return InstanceHolder.instance.client;
    }

    private OkHttpClientProvider() {}

    public static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first touched and the JVM initialises the class.
         */
        private static final OkHttpClientProvider instance = new OkHttpClientProvider();
    }
}
