/*
 * Base of a fluent request builder: setters return the subclass type, and prepare merges shared
 * parameters into params before a subclass builds its call.
 */
package request;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;

import app.global.FeatureRegistry;

import app.network.request.RequestCall;

public class BaseRequest<T extends BaseRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected int requestType;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected Map<String, String> extraParams;
    protected Object tag;
    protected String url;

    protected boolean skipCommonParams = false;

    public RequestCall prepare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4659,
                new Class[0], RequestCall.class);
        if (result.isSupported) {
            return (RequestCall) result.result;
        }
        Map<String, String> commonParams = FeatureRegistry.getInstance().getCommonParams();
        if (commonParams != null && !commonParams.isEmpty()) {
            if (!skipCommonParams) {
                if (params != null) {
                    // The caller's tokenKey survives because the shared copy is dropped before
                    // putAll, while other shared keys overwrite the caller's. Example: params
                    // {tokenKey:a, x:1}, common {tokenKey:b, x:2}, extra {x:3} end as {tokenKey:a,
                    // x:3}.
                    if (params.containsKey("tokenKey")) {
                        commonParams.remove("tokenKey");
                    }
                    params.putAll(commonParams);
                } else {
                    // params then refers to the map returned by getCommonParams, so later putAll
                    // and processParams calls act on that same map.
                    params = commonParams;
                }
                // extraParams are merged only when common parameters exist and are not skipped.
                if (extraParams != null && !extraParams.isEmpty()) {
                    params.putAll(extraParams);
                }
            }
        }
        FeatureRegistry.getInstance().processParams(params);
        // The base returns null; GetRequest and PostRequest call it only for its effect on params
        // and build the call themselves.
        return null;
    }

    /**
     * 忽略公共参数
     */
    public T setSkipCommonParams(boolean skip) {
        skipCommonParams = skip;
        return (T) this;
    }

    public T setTag(Object o) {
        tag = o;
        return (T) this;
    }

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }

}
