/*
 * Receives an OkHttp client after HttpClientManager has built it.
 */
package app.net3;

import okhttp3.OkHttpClient;

public interface ClientListener {
    void onClientBuilt(OkHttpClient okHttpClient);
}
