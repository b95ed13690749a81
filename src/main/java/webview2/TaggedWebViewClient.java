/*
 * Adds a configured tag header to each intercepted web request when tagging is enabled, then
 * defers to the caching parent client.
 */
package webview2;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vivo.app.component.webview.CacheWebViewClient;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;

import app.common.RequestTagConfigManager;

public class TaggedWebViewClient extends CacheWebViewClient {
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (RequestTagConfigManager.getInstance().isTagEnabled()) {
            RequestTagConfigData data = RequestTagConfigManager.getInstance().getTagConfig();
            if (data != null) {
                // The header goes into the request's header map before super is called, so the
                // parent sees it; a null config skips tagging.
                request.getRequestHeaders().put(data.getTagKey(), data.getTagValue());
            }
        }

        return super.shouldInterceptRequest(view, request);
    }
}
