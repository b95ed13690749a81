/*
 * Supplies request headers, parameters and OkHttp interceptors under two interfaces. The
 * CommonParamProvider methods do the work, each first offering the call to PatchProxy. The
 * RequestConfig methods forward to them, so patching a provider method also changes its
 * RequestConfig alias. The exception is getDeviceInfoParams, which calls RequestParamsUtil
 * directly. getNetworkInfoParams and getAppInfoParams always return null.
 */
package hooks;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.UnLogonInterceptor;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import network.CommonParamProvider;

import app.global.RequestConfig;

import wallet.security.SecurityInterceptor;

import okhttp3.Interceptor;

/**
 * 拦截器提供者
 */
public class InterceptorProvider implements CommonParamProvider, RequestConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    // 公共HTTP请求头信息
    public Map<String, String> getCommonHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11654, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map<String, String>) proxy.result;
        }
        // The common headers are the base params map from RequestParamsUtil, not a separate set of
        // headers.
        return RequestParamsUtil.getBaseParams();
    }

    @Override
    // 获取额外的 HTTP 头部字段
    public Map<String, String> getExtraHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11655, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map<String, String>) proxy.result;
        }
        // A new map is built on each call, so callers may modify it. It holds one entry:
        // encryption_header with the value 11.
        Map<String, String> map = new HashMap<>();
        map.put("encryption_header", "11");
        return map;
    }

    @Override
    public void setCommonParams(Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 11656, new Class[]{Map.class}, Void.TYPE).isSupported) {
            // Passes the caller's map to RequestParamsUtil.fillNullValues; any return value is
            // ignored, so the map itself is the output. When PatchProxy handles the call, this
            // step is skipped.
            RequestParamsUtil.fillNullValues(map);
        }
    }

    @Override
    public Map<String, String> getCommonParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11653, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map<String, String>) proxy.result;
        }
        return RequestParamsUtil.getDeviceInfoParams();
    }

    @Override
    public Interceptor getSignInterceptor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11657, new Class[0], Interceptor.class);
        if (proxy.isSupported) {
            return (Interceptor) proxy.result;
        }
        // A new interceptor is made on each call. getLogInterceptor forwards here, so under
        // RequestConfig the log interceptor is this UnLogonInterceptor.
        return new UnLogonInterceptor();
    }

    @Override
    // 网络请求拦截器
    public Interceptor getNetworkInterceptor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11658, new Class[0], Interceptor.class);
        if (proxy.isSupported) {
            return (Interceptor) proxy.result;
        }
        // getAuthInterceptor forwards here, so RequestConfig's auth interceptor is a new
        // SecurityInterceptor on each call.
        return new SecurityInterceptor();
    }

    // The request config that http.HttpManager and request.BaseRequest read through
    // app.global.FeatureRegistry: the same headers, parameters and interceptors under its names.

    @Override
    public void setHeaders(Map<String, String> headers) {
        // Adds the extra headers into the caller's map, overwriting any existing
        // encryption_header; a null map throws a NullPointerException.
        headers.putAll(getExtraHeaders());
    }

    @Override
    public Map<String, String> getParams() {
        return getCommonParams();
    }

    @Override
    public Interceptor getLogInterceptor() {
        return getSignInterceptor();
    }

    @Override
    public Interceptor getAuthInterceptor() {
        return getNetworkInterceptor();
    }

    @Override
    public Map<String, String> getHeaders() {
        return getCommonHeaders();
    }

    @Override
    public void processParams(Map<String, String> params) {
        setCommonParams(params);
    }

    @Override
    public Map<String, String> getDeviceInfoParams() {
        // Calls RequestParamsUtil directly and bypasses PatchProxy, so it agrees with getParams
        // only while getCommonParams is not patched.
        return RequestParamsUtil.getDeviceInfoParams();
    }

    /** Nothing of this provider is network information: the reporter adds none. */
    @Override
    public Map<String, String> getNetworkInfoParams() {
        return null;
    }

    /** Nothing of this provider is app information: the reporter adds none. */
    @Override
    public Map<String, String> getAppInfoParams() {
        return null;
    }
}
