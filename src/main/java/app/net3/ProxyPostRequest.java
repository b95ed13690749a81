/*
 * Builds POST requests to the fixed URL from ApiUrls.getPtpUrl, with the default body, app info as
 * an extra item and network info as a request item. The static block registers the default client
 * when the class loads. The constructor is private, so create is the only way in; when PatchProxy
 * reports isSupported, its result is returned instead of a new instance.
 */
package app.net3;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.request.RequestBuilder;

import soltevio.report.AppInfoParams;
import soltevio.report.NetworkInfoParams;

/**
 * 默认的 POST 请求,默认的请求体和Header
 */
public class ProxyPostRequest<T> extends RequestBuilder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        NetworkInitializer.registerDefaultClient();
    }

    private ProxyPostRequest(Class<? extends T> parseType) {
        super(parseType);
        setMethod("POST");
        setRequestBody(RouteResolver.defaultRequestBody()); //设置POST请求参数的默认Body

        withExtraItem(AppInfoParams.getInstance());
        withRequestItem(NetworkInfoParams.getInstance());

        setFullUrl(ApiUrls.getPtpUrl());
    }

    public static <T> ProxyPostRequest<T> create(Class<T> returnType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{returnType}, null, changeQuickRedirect, true, 4865, new Class[]{Class.class}, ProxyPostRequest.class);
        return proxy.isSupported ? (ProxyPostRequest) proxy.result : new ProxyPostRequest(returnType);
    }
}
