/*
 * Builds POST requests against the wallet base address, each preloaded with the default body,
 * device information and an optional tag parameter. Loading the class first builds and dispatches
 * the default OkHttp client, so that client exists before any request is created here.
 */
package app.net3;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;
import com.vivo.wallet.base.network.route.WalletRequestAddTagService;

import app.request.RequestBuilder;

import soltevio.report.DeviceInfoParams;

/**
 * Post请求构建
 */
public class PostRequest<T> extends RequestBuilder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        NetworkInitializer.registerDefaultClient();
    }

    private PostRequest(Class<? extends T> cls) {
        super(cls);
        setMethod("POST");
        setRequestBody(RouteResolver.defaultRequestBody());

        withExtraItem(DeviceInfoParams.getInstance());
        // The tag service is looked up by route path on every construction. A missing service or a
        // null tag config simply adds no parameter.
        WalletRequestAddTagService walletRequestAddTagService = (WalletRequestAddTagService) ARouter.getInstance().build("/network/req_add_tag").navigation();
        if (walletRequestAddTagService != null) {
            RequestTagConfigData tagConfig = walletRequestAddTagService.getTagConfig();
            if (tagConfig != null) {
                addBodyParam(tagConfig.getTagKey(), tagConfig.getTagValue());
            }
        }

        // The address is read when the request is constructed, so a later setWalletBaseUrl affects
        // only requests created after it.
        setBaseUrl(ApiUrls.getWalletBaseUrl());
    }

    public static HttpClientManager getClientManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4868, new Class[0], HttpClientManager.class);
        return proxy.isSupported ? (HttpClientManager) proxy.result : HttpClientManager.getInstance();
    }

    public static <T> PostRequest<T> newRequest(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 4867, new Class[]{Class.class}, PostRequest.class);
        return proxy.isSupported ? (PostRequest) proxy.result : new PostRequest<>(cls);
    }

}
