/*
 * Acts as the WebView client for the wallet's H5 pages, hosted either by an Activity or by a
 * BaseWebFragment. Resource requests go first to bundled CDN scripts, then to TurboManager, then
 * to the parent. Navigations are checked against WebviewSecurityConfig before the parent handles
 * them. SSL, load and HTTP errors lead to a dialog, an error page or a registered listener.
 * Optional collaborators are set through setters after construction and are read by the callbacks
 * and by the JS bridge from buildJsInterface. Most overrides first call PatchProxy.proxy and, when
 * it reports isSupported, return its result instead of running their own body.
 */
package com.vivo.wallet.service.h5.webviewclinet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vivo.ic.webview.BridgeUtils;
import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AssetsUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.TechSpecReporter;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.activity.PayWebActivity;
import com.vivo.wallet.service.h5.jsinterface.AccountJs;
import com.vivo.wallet.service.h5.jsinterface.UserJsInterface;
import com.vivo.wallet.service.h5.turbo.TurboManager;

import java.io.InputStream;
import java.util.HashMap;

import app.api.AppConfig;

import app.dialog.AlertDialogBuilder;

import config.EnvConfigManager;

import res.StringIds;

import webview.PageLoadCallback;
import webview2.WebviewSecurityConfig;

import app.common.WebViewDataReport;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebViewClient extends HtmlWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one SSL dialog builder, shared by onReceivedSslError, its two click listeners,
     * showDialogWithButtons and showDialog; showDialog dereferences it without a null check, so it
     * must be set first.
     */
    AlertDialogBuilder dialog;
    /**
     * Host used for dialogs and error pages; release sets it to null, and the SSL path checks for
     * that before using it.
     */
    private Activity activity;
    /**
     * Set only by the fragment constructor, so for Activity hosts reportPageState never reaches a
     * fragment error page.
     */
    private BaseWebFragment webFragment;
    private HtmlWebView.ReceivedErrorListener httpErrorListener;
    private HtmlWebView.ScreenChangedListener fullScreenListener;
    private PageLoadCallback pageLoadCallBack;
    private String pageUrl;
    /**
     * Passed on each request to TurboManager.interceptRequest; it stays true unless
     * setTurboEnabled changes it.
     */
    private boolean turboEnabled = true;
    private UserJsInterface jsCallback;
    private AccountJs accountJs;

    public H5WebViewClient(Activity activity, IBridge bridge, CommonWebView webView) {
        super(activity, bridge, webView);
        this.activity = activity;
    }

    /**
     * The host Activity is taken from the fragment at construction; if the fragment is not
     * attached yet this is null, and the SSL path will then cancel every request.
     */
    public H5WebViewClient(BaseWebFragment webFragment, IBridge bridge, CommonWebView webView) {
        super(webFragment.getActivity(), bridge, webView);
        this.activity = webFragment.getActivity();
        this.webFragment = webFragment;
    }

    public void setAccountJs(AccountJs accountJs) {
        this.accountJs = accountJs;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // When PatchProxy reports the call as supported, this method does nothing more.
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 13867, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The error is logged and reported before any decision, so every SSL error is recorded
            // even when the load is later cancelled.
            LogUtils.logError("HtmlWebClient", "onReceivedSslError error = " + error.getPrimaryError() + " ssl error url " + error.getUrl() + "page url" + view.getUrl());
            WebViewDataReport.reportH5Error(view.getUrl(), error.getUrl(), error.getPrimaryError());
            // With no live host no dialog can be shown, so the request is refused at once.
            if (activity == null || activity.isFinishing()) {
                LogUtils.logInfo("HtmlWebClient", "activity is null or will finish");
                handler.cancel();
                return;
            }

            // In test environments the user may choose to continue past SSL errors other than a host mismatch
            if (EnvConfigManager.getInstance().isTestEnv() && SslError.SSL_IDMISMATCH != error.getPrimaryError()) {
                // Order matters: showDialogWithButtons maps entry 0 to the message, entry 1 to the
                // positive button and entry 2 to the negative button, and it configures nothing
                // unless there are exactly three entries.
                int[] d = {StringIds.sslSetting, StringIds.continueBtn, StringIds.leaveBtn};
                // showDialogWithButtons only builds a dialog while this field is null, so any
                // earlier dialog is dismissed and cleared to get a fresh one for this error.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                showDialogWithButtons(activity, d, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13879, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Lets the page load go on despite the certificate error; the dialog is
                        // dismissed after that decision.
                        handler.proceed();
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13880, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        if (activity == null) {
                            return;
                        }
                        // On the home activity the user is sent to the first home tab; on any
                        // other activity a back press is sent.
                        if (AppConfig.getHomeActivity().equals(activity.getLocalClassName())) {
                            WalletUtils.toHomeActivityFirstTab();
                        } else {
                            activity.onBackPressed();
                        }
                    }
                });
                // The field can still be null when PatchProxy took over showDialogWithButtons, and
                // the dialog is shown only while the activity is alive.
                if (null != dialog && ActivityUtils.isActivityAlive(activity)) {
                    dialog.show();
                }
            } else {
                // Outside test environments, or on a host mismatch, the load is always cancelled
                // and the host shows its error page.
                handler.cancel();
                reportPageState();
            }
        } catch (Exception e) {
            // Any exception along the way still cancels, so the handler is never left without a
            // decision.
            handler.cancel();
            LogUtils.logError("HtmlWebClient", "onReceivedSslError exception");
        }
    }

    /**
     * Shows error page code "6" on the host. The three checks are independent rather than else-if,
     * so more than one host view may be told.
     */
    private void reportPageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof BaseWebActivity) {
            ((BaseWebActivity) activity).showErrorPage("6");
        }
        if (activity instanceof PayWebActivity) {
            ((PayWebActivity) activity).showPayErrorPage("6");
        }
        if (webFragment != null) {
            webFragment.showLoadErrorPage("6");
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errCode), description, failingUrl}, this, changeQuickRedirect, false, 13872, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing but the PatchProxy check; the parent handles the legacy error callback.
        super.onReceivedError(webView, errCode, description, failingUrl);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 13873, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent runs before the null checks, so it sees every callback even when the listener
        // is skipped.
        super.onReceivedError(view, request, error);
        if (view == null || request == null || error == null) {
            return;
        }
        // Only main-frame failures reach the listener; errors for subresources such as images or
        // scripts are dropped here. A request without a URL is reported with an empty string.
        if (request.isForMainFrame() && httpErrorListener != null) {
            String url = (request.getUrl() != null ? request.getUrl().toString() : "");
            httpErrorListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), url);
        }
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 13874, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (view == null || request == null || errorResponse == null) {
            return;
        }
        if (request.isForMainFrame() && null != httpErrorListener) {
            String url = (request.getUrl() != null ? request.getUrl().toString() : "");
            // The HTTP status, for example 404, goes through the same listener method as WebView
            // error codes, with the reason phrase as the description.
            httpErrorListener.onReceivedError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), url);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, detail}, this, changeQuickRedirect, false, 13878, new Class[]{WebView.class, RenderProcessGoneDetail.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (view != null) {
                // The URL is read and reported before the view is detached and destroyed.
                TechSpecReporter.reportShortUrl(view.getUrl());
                // The dead view is detached from its parent before destroy, so no layout keeps
                // holding it.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
            }
        } catch (Exception e) {
            LogUtils.logError("HtmlWebClient", "onRenderProcessGone error : ", e);
        }
        // Returning true tells the WebView the app has handled the crash, so the app process is
        // not killed. The dead WebView is removed and destroyed first.
        return true;
    }

    /**
     * Replaces the host; for example, it restores a host after release has cleared it.
     */
    public void setHostActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHttpErrorListener(HtmlWebView.ReceivedErrorListener httpErrorListener) {
        this.httpErrorListener = httpErrorListener;
    }

    public void setTurboEnabled(boolean turboEnabled) {
        this.turboEnabled = turboEnabled;
    }

    public void setJsCallback(UserJsInterface jsCallback) {
        this.jsCallback = jsCallback;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageLoadCallBack(PageLoadCallback pageLoadCallBack) {
        this.pageLoadCallBack = pageLoadCallBack;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The callback runs after the parent's handling and gets the finished URL.
        super.onPageFinished(view, url);
        if (pageLoadCallBack != null) {
            pageLoadCallBack.onPageLoaded(url);
        }
    }

    public void setFullScreenListener(HtmlWebView.ScreenChangedListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the host and the two listeners so a released client keeps no reference to them;
        // pageLoadCallBack, jsCallback and accountJs are kept.
        this.activity = null;
        this.webFragment = null;
        this.fullScreenListener = null;
        this.httpErrorListener = null;
        super.release();
    }

    /**
     * Configures the existing dialog but does not show it; the caller decides when to show it. An
     * icon of zero or below, such as the -1 passed by showDialogWithButtons, leaves the default
     * icon.
     */
    public void showDialog(Context context, int icon, int msgId, int positiveBtnId, int negativeBtnId, int title, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(icon), new Integer(msgId), new Integer(positiveBtnId), new Integer(negativeBtnId), new Integer(title), positiveListener, negativeListener}, this, changeQuickRedirect, false, 13870, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (icon > 0) {
            dialog.setIconRes(icon);
        }
        dialog.setTitleRes(title).setMessage(msgId).setPositiveButton(positiveBtnId, positiveListener).setNegativeButton(negativeBtnId, negativeListener).build();
        // Touches outside the dialog do not close it, so the user must press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialogWithButtons(Context context, int[] msgArray, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // A dialog is built only when PatchProxy did not handle the call and none exists yet. An
        // array of any length but three leaves a new builder that has no message or buttons.
        if (!PatchProxy.proxy(new Object[]{context, msgArray, positiveListener, negativeListener}, this, changeQuickRedirect, false, 13869, new Class[]{Context.class, int[].class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported && null == dialog) {
            dialog = new AlertDialogBuilder(context);
            if (3 == msgArray.length) {
                showDialog(context, -1, msgArray[0], msgArray[1], msgArray[2], 1, positiveListener, negativeListener);
            }
        }
    }

    @Override
    public CommonJsBridge buildJsInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13871, new Class[0], CommonJsBridge.class);
        if (result.isSupported) {
            return (CommonJsBridge) result.result;
        }
        // Bridge calls from page script arrive here; each method, except the empty share, first
        // checks PatchProxy.
        return new CommonJsBridge() {
            @Override
            public void copy(String callback, String handler) throws JSONException {
                if (!PatchProxy.proxy(new Object[]{callback, handler}, this, changeQuickRedirect, false, 13881, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    // The parent does the copy, then a success toast is shown.
                    super.copy(callback, handler);
                    ToastUtils.showToast(StringIds.copySuccess);
                }
            }

            @Override
            public void share(String callback, String handler) {
            }

            @Override
            public void login(String jsonData, String handler) {
                if (!PatchProxy.proxy(new Object[]{jsonData, handler}, this, changeQuickRedirect, false, 13882, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    // accountJs takes priority for login. Without it, jsCallback gets an immediate
                    // reply with an empty string, and with neither set the call is ignored.
                    if (H5WebViewClient.this.accountJs != null) {
                        H5WebViewClient.this.accountJs.login(handler);
                    } else if (H5WebViewClient.this.jsCallback != null) {
                        H5WebViewClient.this.jsCallback.replyOnAccountChange(handler, "");
                    }
                }
            }

            @Override
            public void webViewFull(String jsonData, String handler) {
                if (PatchProxy.proxy(new Object[]{jsonData, handler}, this, changeQuickRedirect, false, 13883, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Expects JSON holding a "full" value: {"full":"true"} gives true and
                // {"full":"false"} gives false. If the key is missing, getString throws, the
                // exception is logged and the listener is not called.
                if (!TextUtils.isEmpty(jsonData) && H5WebViewClient.this.fullScreenListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String full = jsonObject.getString("full");
                        H5WebViewClient.this.fullScreenListener.onScreenChanged(String.valueOf(true).equals(full));
                    } catch (Exception e) {
                        LogUtils.logError("HtmlWebClient", "webViewFull exception");
                    }
                }
            }
        };
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, request}, this, changeQuickRedirect, false, 13875, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // The first non-null response wins: bundled scripts, then the turbo cache, then the
        // parent.
        WebResourceResponse res = interceptCdnScript(request);
        if (res != null) {
            return res;
        }
        WebResourceResponse turboResponse = TurboManager.interceptRequest(webView, request, pageUrl, turboEnabled);
        if (turboResponse != null) {
            return turboResponse;
        }
        return super.shouldInterceptRequest(webView, request);
    }

    // Serves known CDN scripts from the bundled assets instead of the network
    private WebResourceResponse interceptCdnScript(WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 13876, new Class[]{WebResourceRequest.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // When local resources are turned off, every request goes to the network.
        if (!WebviewSecurityConfig.isLocalResEnabled()) {
            return null;
        }
        if (request != null && request.getUrl() != null) {
            String url = request.getUrl().toString();
            InputStream stream;
            // Each match compares the whole URL exactly, so a query string or any other version
            // path misses and is loaded normally.
            if ("https://static.wallet.example/assets/__cdn/js/maodun/v1.0.0/maodun.prod.js".equals(url)) {
                stream = AssetsUtils.readToInputStream("local_web_file/maodun.prod.js");
            } else if ("https://static.wallet.example/assets/__cdn/js/maodun/v2.0.0/maodun.prod.js".equals(url)) {
                stream = AssetsUtils.readToInputStream("local_web_file/maodun2.prod.js");
            } else if ("https://static.wallet.example/assets/__cdn/js/axios/v0.18.0/axios.min.js".equals(url)) {
                stream = AssetsUtils.readToInputStream("local_web_file/axios.min.js");
            } else if ("https://static.wallet.example/assets/__cdn/js/vue/v2.6.10/vue.runtime.min.js".equals(url)) {
                stream = AssetsUtils.readToInputStream("local_web_file/vue.runtime.min.js");
            } else {
                stream = null;
            }
            // A null stream falls through to a null return, so the request continues on to
            // TurboManager.
            if (stream != null) {
                // The bundled script gets status 200 and the CORS headers from
                // WebviewSecurityConfig, so the page uses it like the network copy.
                return new WebResourceResponse("application/javascript", "utf-8", 200, "OK FROM APP", WebviewSecurityConfig.getCorsHeaders(), stream);
            }
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 13877, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true stops the WebView from loading the forbidden URL. Only a BaseWebActivity
        // host shows error page code "8"; any other host just sees nothing load.
        if (WebviewSecurityConfig.isForbiddenHttpUrl(url)) {
            LogUtils.logInfo("HtmlWebClient", "load http url when apk is rom and env is prd");
            if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity) activity).showErrorPage("8");
            }
            return true;
        }
        if (BridgeUtils.isJsBridge(url)) {
            LogUtils.logInfo("HtmlWebClient", "current url = " + WebviewSecurityConfig.getUrlWithoutParams(webView.getUrl()) + "\nmethodName = " + BridgeUtils.parseHandler(url));
            // The trace map holds the page URL, handler name, callback id and decoded parameters.
            // It is built only for bridge type 1 and only when isReportingDisabled returns true.
            if (BridgeUtils.getBridgeType(url) == 1 && (WebViewDataReport.isReportingDisabled())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("url", webView.getUrl());
                map.put("methodname", BridgeUtils.parseHandler(url));
                map.put("callback_id", BridgeUtils.getCallBack(url));
                map.put("methodparams", BridgeUtils.getDecodeData(url));
                TraceUtils.reportTraceEvent("00017|033", String.valueOf(System.currentTimeMillis()), "0", map);
            }
            // A bridge call that the security config rejects for the current page is replaced by
            // an empty URL, so the parent never receives it.
            if (!WebviewSecurityConfig.checkJsBridge(webView.getUrl(), url)) {
                url = "";
            }
        }

        // Network URLs outside the allowed domains are replaced by the offline page in this variant
        if (AppVariant.isFengRongPackage() && URLUtil.isNetworkUrl(url) && !WebviewSecurityConfig.canLoadUrl(url)) {
            url = "file:///android_asset/offline.html";
        }

        // The parent decides using the URL as rewritten above, not the one the WebView passed in.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * These account and device getters return no data: each returns null, and isLogin returns
     * false.
     */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getOpenId() {
        return null;
    }

    @Override
    public String getUfsid() {
        return null;
    }

    @Override
    public String getImei() {
        return null;
    }

    @Override
    public String getElapsedtime() {
        return null;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getValueForCookies(HashMap<String, String> queries) {
        return null;
    }
}
