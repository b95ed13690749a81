/*
 * Builds a GET call. After the base merge, params are appended to the url as a query string, and
 * the result goes to the network layer's GetRequest.
 */
package request;

import android.net.Uri;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;
import java.util.Set;

import app.network.request.RequestCall;

public class GetRequest extends BaseRequest<GetRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RequestCall prepare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4652,
                new Class[0], RequestCall.class);
        if (result.isSupported) {
            return (RequestCall) result.result;
        }
        super.prepare();
        if (params != null) {
            url = appendParams(url, params);
        }
        // params is passed on as well, so the network layer receives the values both in the url
        // and as a map.
        return new app.network.request.GetRequest(url, tag, params, headers, requestType).createCall();
    }

    /**
     * Stores the caller's map, not a copy, so the merge in prepare writes into it.
     */
    public GetRequest setParams(Map<String, String> mParams) {
        params = mParams;
        return this;
    }

    /**
     * 以get方式请求时，将param添加到url的后边
     */
    public String appendParams(String url, Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false,
                4653, new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (url == null || params == null || params.isEmpty()) {
            return url;
        }

        // Existing query parameters are kept, and each pair is appended percent-encoded in the
        // map's key order; for example, url "/p?a=1" with {b: "x y"} becomes "/p?a=1&b=x%20y".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.appendQueryParameter(key, params.get(key));
        }

        return builder.build().toString();
    }
}
