package app.factory;

import app.net3.ApiUrls;

import entry.RequestEntry;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit client of an entry, rooted at the configured base address; requests name
 * their full URLs.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static Retrofit create(RequestEntry entry) {
        // Retrofit rejects a base URL not ending in '/'; the RxJava 2 adapter lets services return
        // Observable and similar types.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ApiUrls.getBaseUrl()).client(entry.getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Without a converter only Retrofit's built-in body types work.
        if (entry.getConverterFactory() != null) {
            builder.addConverterFactory(entry.getConverterFactory());
        }
        return builder.build();
    }
}
