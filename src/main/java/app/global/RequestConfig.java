package app.global;

import java.util.Map;

import okhttp3.Interceptor;

/**
 * Supplies headers, parameters and interceptors for building requests.
 */
public interface RequestConfig {
    void setHeaders(Map<String, String> headers);

    Map<String, String> getParams();

    Map<String, String> getCommonParams();

    Interceptor getLogInterceptor();

    Interceptor getAuthInterceptor();

    Map<String, String> getHeaders();

    /**
     * Applies the app's own changes to a request's parameters after the common ones are merged.
     */
    void processParams(Map<String, String> params);

    Map<String, String> getDeviceInfoParams();

    Map<String, String> getNetworkInfoParams();

    Map<String, String> getAppInfoParams();
}
