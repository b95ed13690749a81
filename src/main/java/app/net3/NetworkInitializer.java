/*
 * Registers one-shot listeners that pass a freshly built OkHttp client into
 * RequestBuilder.dispatch, wrapped in a RequestEntry marked either plain or secure. Each method
 * adds its listener before calling createClient, so the listener fires, and is then removed,
 * inside that same call, and every call builds a new client. The secure variant also supplies a
 * Moshi converter built from MoshiProvider's instance.
 */
package app.net3;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.request.RequestBuilder;

import entry.RequestEntry;

import app.json2.MoshiProvider;


import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class NetworkInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs from PostRequest's static initializer, so this plain client is built when that class
     * loads.
     */
    static void registerDefaultClient() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4859, new Class[0], Void.TYPE).isSupported) {
            HttpClientManager clientManager = PostRequest.getClientManager();
            clientManager.addListener(new ClientListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // app.net3.ClientListener
                public void onClientBuilt(OkHttpClient okHttpClient) {
                    if (!PatchProxy.proxy(new Object[]{okHttpClient}, this, changeQuickRedirect, false, 4862, new Class[]{OkHttpClient.class}, Void.TYPE).isSupported) {
                        RequestBuilder.dispatch(new RequestEntry.Builder().setClient(okHttpClient).setSecure(false).build());
                    }
                }
            });
            // Any listeners still pending from earlier addListener calls are fired with this same
            // client.
            clientManager.createClient();
        }
    }

    static void registerSecureClient() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4861, new Class[0], Void.TYPE).isSupported) {
            HttpClientManager clientManager = PostRequest.getClientManager();
            clientManager.addListener(new ClientListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // app.net3.ClientListener
                public void onClientBuilt(OkHttpClient okHttpClient) {
                    if (!PatchProxy.proxy(new Object[]{okHttpClient}, this, changeQuickRedirect, false, 4864, new Class[]{OkHttpClient.class}, Void.TYPE).isSupported) {
                        RequestBuilder.dispatch(new RequestEntry.Builder().setClient(okHttpClient).setConverterFactory(MoshiConverterFactory.create(MoshiProvider.getInstance().newBuilder().build())).setSecure(true).build());
                    }
                }
            });
            clientManager.createClient();
        }
    }
}
