package network;

import java.util.Map;

import okhttp3.Interceptor;

/**
 * Supplies the common headers and parameters of every request, and its sign and network
 * interceptors.
 */
public interface CommonParamProvider {
    /**
     * Implementations are registered through FeatureRegistry, which the HTTP client reads.
     */
    Map<String, String> getCommonHeaders();

    Map<String, String> getExtraHeaders();

    void setCommonParams(Map<String, String> map);

    Map<String, String> getCommonParams();

    Interceptor getSignInterceptor();

    Interceptor getNetworkInterceptor();
}
