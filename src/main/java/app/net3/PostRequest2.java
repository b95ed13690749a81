/*
 * Builds POST requests aimed at the wallet base URL, with the default body and device info
 * attached. Loading the class first runs NetworkInitializer.registerSecureClient, before any
 * instance exists; create returns PatchProxy's result when isSupported, otherwise a new instance.
 */
package app.net3;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.request.RequestBuilder;

import soltevio.report.DeviceInfoParams;

/**
 * POST 请求
 */
public class PostRequest2<T> extends RequestBuilder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        NetworkInitializer.registerSecureClient();
    }

    public PostRequest2(Class<? extends T> parseType) {
        // Passes true as the second argument, unlike ProxyPostRequest, which uses the one-argument
        // super constructor.
        super(parseType, true);
        setMethod("POST");
        setRequestBody(RouteResolver.defaultRequestBody()); //设置POST请求参数的默认Body

        withExtraItem(DeviceInfoParams.getInstance());

        // Sets a base URL rather than the full URL that ProxyPostRequest sets.
        setBaseUrl(ApiUrls.getWalletBaseUrl());
    }

    public static <T> PostRequest2<T> create(Class<T> returnType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{returnType}, null, changeQuickRedirect, true, 4869, new Class[]{Class.class}, PostRequest2.class);
        return proxy.isSupported ? (PostRequest2) proxy.result : new PostRequest2<>(returnType);
    }
}
