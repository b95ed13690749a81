/*
 * Callback that may adjust or replace the OkHttp builder before it is built.
 */
package app.net3;

import okhttp3.OkHttpClient;

public interface ClientBuildHook {
    OkHttpClient.Builder configureBuilder(OkHttpClient.Builder builder);
}
