/*
 * Base for HTTP request types. The constructor stores the url, tag and header maps, adds a routed
 * tag header, then fills a shared OkHttp Request.Builder with url, tag and headers. Subclasses
 * supply createRequestBody and createRequest. buildRequest chains body creation, the overridable
 * transformBody step and createRequest, which finishes that same builder. createCall wraps this
 * object in a RequestCall, which calls buildRequest only when the call is made, so the builder
 * prepared in the constructor is reused by every build.
 */
package app.network.request;

import android.util.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;
import com.vivo.wallet.base.network.route.WalletRequestAddTagService;
import com.vivo.wallet.base.network.utils.Preconditions;

import java.util.Map;

import network.callback.ResponseCallback;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared with subclasses: init sets url, tag and headers here once, and createRequest only
     * adds the method before build.
     */
    protected Request.Builder requestBuilder = new Request.Builder();
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> extraHeaders;

    protected int requestType;


    public BaseRequest(String url, Object tag, Map<String, String> headers,
                       Map<String, String> extraHeaders, int requestType) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.extraHeaders = extraHeaders;
        this.requestType = requestType;
        if(url == null) {
            Preconditions.throwIllegalArgument("url can not be null.");
        }

        // Looks up a service through ARouter by path. When it exists and returns tag config, that
        // key/value pair is put into extraHeaders and overwrites an entry with the same key. A map
        // passed in by the caller is changed in place; a null one is replaced by a new ArrayMap.
        WalletRequestAddTagService requestAddTagService = (WalletRequestAddTagService)
                ARouter.getInstance().build("/network/req_add_tag").navigation();

        if(requestAddTagService != null){
            RequestTagConfigData localRequestTagConfigData = requestAddTagService.getTagConfig();
            if(localRequestTagConfigData != null) {
                if (this.extraHeaders == null) {
                    this.extraHeaders = new ArrayMap<>();
                }

                this.extraHeaders.put(localRequestTagConfigData.getTagKey(),
                        localRequestTagConfigData.getTagValue());
            }
        }

        // Runs last so the tag header is already in extraHeaders when applyHeaders copies them.
        // Headers put into the map later are not sent unless applyHeaders runs again. It runs
        // during construction, before any subclass constructor body.
        init();
    }


    private void init() {
        // When PatchProxy reports the call as supported, its result takes the place of the method
        // and the body is skipped; the same guard opens the other methods here.
        PatchProxyResult result= PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 4736, new Class[]{}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        requestBuilder
                .url(url)
                .tag(tag);

        applyHeaders();
    }

    public abstract RequestBody createRequestBody();

    public abstract Request createRequest(RequestBody body);

    public RequestBody transformBody(RequestBody body, ResponseCallback responseCallback){
        return body;
    }


    /**
     * Replaces the builder's headers with every extraHeaders entry. With a null or empty map it
     * returns before touching the builder, so any headers it already had stay.
     */
    public void applyHeaders() {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 4739, new Class[]{}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        Headers.Builder builder = new Headers.Builder();
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            return;
        }
        for (String key : extraHeaders.keySet()) {
            builder.add(key, extraHeaders.get(key));
        }
        requestBuilder.headers(builder.build());
    }

    public RequestCall createCall() {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 4737, new Class[]{}, RequestCall.class);
        if (result.isSupported) {
            return (RequestCall) result.result;
        }
        return new RequestCall(this);
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * For a GET, a null body passes through transformBody, whose default returns it unchanged, and
     * createRequest then ignores it.
     */
    public Request buildRequest(ResponseCallback responseCallback) {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{responseCallback}, this,
                changeQuickRedirect, false, 4738, new Class[]{ResponseCallback.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        RequestBody requestBody = createRequestBody();
        return createRequest(transformBody(requestBody, responseCallback));
    }

    public Object getTag() {
        return tag;
    }

}
