package interceptor;

import network.CommonParamProvider;

/**
 * Holds the provider of common parameters and interceptors that the start registers and the
 * HTTP client reads.
 */
public class FeatureRegistry {
    /**
     * Volatile, so a provider registered on one thread is seen on the others. register(null)
     * clears it.
     */
    private static volatile CommonParamProvider instance;

    /**
     * Replaces the provider for every later getInstance caller.
     */
    public static void register(CommonParamProvider provider) {
        instance = provider;
    }

    /**
     * Returns null until register has been called.
     */
    public static CommonParamProvider getInstance() {
        return instance;
    }
}
