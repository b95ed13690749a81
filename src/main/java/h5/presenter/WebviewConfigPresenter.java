/*
 * Fetches the webview security configuration and tells the presenter view how it went.
 * loadWebviewConfig sends the given string as the request parameters to the external-links URL. A
 * result with code "0" and data is applied, then saved, and the view gets onLoadFinish. A null
 * result, any other code, missing data or a request error all lead to onLoadStart. Every view call
 * is skipped while the view is null.
 */
package h5.presenter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.service.h5.config.WebviewConfigResult;

import net.ApiRequest;

import callback.NoOpResultCallback;

import presenter2.BasePresenter;
import presenter2.PresenterView;

import webview2.WebviewSecurityConfig;

public class WebviewConfigPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebviewConfigPresenter(PresenterView presenterView) {
        super(presenterView);
    }

    public void loadWebviewConfig(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13567, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string is passed to params as a whole, so the caller builds the full parameter text.
        ApiRequest.newRequest(WebviewConfigResult.class).url(WebviewSecurityConfig.externalLinksUrl).params(str).callback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(WebviewConfigResult webviewConfigResult) {

                if (!PatchProxy.proxy(new Object[]{webviewConfigResult}, this, changeQuickRedirect, false, 13568, new Class[]{WebviewConfigResult.class}, Void.TYPE).isSupported) {
                    // The base onSuccess runs before any checks, whatever the result holds.
                    super.onSuccess(webviewConfigResult);
                    if (webviewConfigResult == null || !"0".equals(webviewConfigResult.getCode()) || webviewConfigResult.getData() == null) {
                        if (WebviewConfigPresenter.this.view != null) {
                            ((PresenterView) WebviewConfigPresenter.this.view).onLoadStart();
                        }
                    } else {
                        // The config is applied to the running state first and then persisted, so
                        // a failed save still leaves it in effect.
                        WebviewSecurityConfig.applyConfig(webviewConfigResult.getData(), false);
                        WebviewSecurityConfig.saveConfig(webviewConfigResult.getData());
                        if (WebviewConfigPresenter.this.view != null) {
                            ((PresenterView) WebviewConfigPresenter.this.view).onLoadFinish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable th) {
                if (!PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 13569, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    // Errors go through the base handler first, then report to the view the same
                    // way as a bad result.
                    super.onError(th);
                    if (WebviewConfigPresenter.this.view != null) {
                        ((PresenterView) WebviewConfigPresenter.this.view).onLoadStart();
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13570, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // Casts the untyped result and sends it down the same checks as a typed one.
                    handleResult((WebviewConfigResult) o);
                }
            }
        }).execute();
    }
}
