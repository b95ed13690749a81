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
}
