package entry;

import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * What a Retrofit client is built from: the OkHttp client, an optional converter factory, and
 * whether it is the secure (default) client.
 */
public class RequestEntry {
    private final OkHttpClient client;
    private final Converter.Factory converterFactory;
    private final boolean secure;

    /**
     * Values are copied at build time, so later changes to the builder do not reach this entry.
     */
    private RequestEntry(Builder builder) {
        this.client = builder.client;
        this.converterFactory = builder.converterFactory;
        this.secure = builder.secure;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public boolean isSecure() {
        return secure;
    }

    public static class Builder {
        private OkHttpClient client;
        /**
         * May stay null, and getConverterFactory then returns null.
         */
        private Converter.Factory converterFactory;
        /**
         * Defaults to false, so a builder that never calls setSecure makes a non-secure entry.
         */
        private boolean secure;

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setConverterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * No field is checked, so an entry can hold a null client.
         */
        public RequestEntry build() {
            return new RequestEntry(this);
        }
    }
}
