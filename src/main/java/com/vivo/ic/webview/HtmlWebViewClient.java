package com.vivo.ic.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The client of a CommonWebView: it runs the bridge calls that a page makes (a handler that was
 * added, else a method of the CommonJsBridge that buildJsInterface gives, else the page's
 * NotCompatiblityHandler is told), starts apps for non-web links, sets the account cookies of the
 * page's URL and tells the host's WebCallBack of the page's progress. Subclasses give the account.
 */
public class HtmlWebViewClient extends WebViewClient {
    protected Context mContext;
    protected IBridge mBridge;
    protected CommonWebView mWebView;
    private final CommonJsBridge mJsInterface;
    private final FontMultipleModel mFontMultipleModel = new FontMultipleModel();
    private boolean mReportLoad = true;

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        mContext = context;
        mBridge = bridge;
        mWebView = webView;
        mJsInterface = buildJsInterface();
        mJsInterface.context = context;
        mJsInterface.bridge = bridge;
    }

    public CommonJsBridge buildJsInterface() {
        return new CommonJsBridge();
    }

    /**
     * Follows the system font size in the page: the text zoom is the font scale, held between min
     * and max when they are above 0.
     */
    public void setFontMultiple(boolean enabled, float min, float max) {
        FontMultipleModel model = mFontMultipleModel;
        model.enabled = enabled;
        model.minFontScaleRatio = min;
        model.maxFontScaleRatio = max;
        float scale = mContext == null ? 1.0f : mContext.getResources().getConfiguration().fontScale;
        if (min > 0 && scale < min) {
            scale = min;
        }
        if (max > 0 && scale > max) {
            scale = max;
        }
        model.appFontScaleRatio = enabled ? scale : 1.0f;
    }

    public FontMultipleModel getFontMultipleModel() {
        return mFontMultipleModel;
    }

    /** Whether the loads of this client's pages are reported (off while a page is preloaded). */
    public void setReportLoad(boolean reportLoad) {
        mReportLoad = reportLoad;
    }

    /** The URL about to be loaded: its cookies are set and its text zoom follows setFontMultiple. */
    public void setUrl(String url) {
        if (mWebView != null && mFontMultipleModel.enabled) {
            mWebView.getSettings().setTextZoom(Math.round(mFontMultipleModel.appFontScaleRatio * 100));
        }
        if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
            syncCookies(url);
        }
    }

    private void syncCookies(String url) {
        if (mWebView == null || !mWebView.isCookieEnabled()) {
            return;
        }
        HashMap<String, String> cookies = new HashMap<>();
        cookies.put("vvc_openid", getOpenId());
        cookies.put("vvc_r", getToken());
        cookies.put("vvc_u", getUserName());
        cookies.put("vvc_imei", getImei());
        cookies.put("vvc_ufsid", getUfsid());
        cookies.put("vvc_elapsedtime", getElapsedtime());
        cookies.put("vvc_aaid", getAaid());
        cookies.put("vvc_vaid", getVaid());
        cookies.put("vvc_oaid", getOaid());
        cookies.put("vvc_status", isLogin() ? "1" : "0");
        Map<String, String> extra = getExtraCookies();
        if (extra != null) {
            cookies.putAll(extra);
        }
        cookies.put("vvc_s", getValueForCookies(cookies));
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            cookieManager.setCookie(url, entry.getKey() + "=" + value);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (BridgeUtils.isJsBridge(url)) {
            handleBridgeCall(url);
            return true;
        }
        WebCallBack callBack = mWebView == null ? null : mWebView.getWebCallBack();
        if (callBack != null && callBack.shouldHandleUrl(url)) {
            return callBack.shouldOverrideUrlLoading(view, url);
        }
        if (URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url) || URLUtil.isFileUrl(url)) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mContext != null && shouldStartApp(intent)) {
                mContext.startActivity(intent);
            }
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            LogUtils.e("HtmlWebViewClient", "no app for " + Uri.parse(url).getScheme());
        }
        return true;
    }

    private void handleBridgeCall(String url) {
        String handler = BridgeUtils.parseHandler(url);
        String data = BridgeUtils.getDecodeData(url);
        String callbackId = BridgeUtils.getCallBack(url);
        NotCompatiblityHandler notCompatible = mWebView == null ? null : mWebView.getNotCompatiblityHandler();
        if (BridgeUtils.getBridgeType(url) == BridgeUtils.TYPE_NOT_COMPATIBLE) {
            if (notCompatible != null) {
                notCompatible.catchNotCompatiblityByWeb(handler, data);
            }
            return;
        }
        CallBack callBack = mWebView == null ? null : mWebView.getJavaHandler(handler);
        if (callBack instanceof CallBack2) {
            ((CallBack2) callBack).onCallBack(data, callbackId, callbackId);
            return;
        }
        if (callBack != null) {
            callBack.onCallBack(data, callbackId);
            return;
        }
        try {
            Method method = mJsInterface.getClass().getMethod(handler, String.class, String.class);
            method.invoke(mJsInterface, data, callbackId);
        } catch (NoSuchMethodException e) {
            if (notCompatible != null) {
                notCompatible.catchNotCompatiblityByLocal(handler, "404");
            }
        } catch (Exception e) {
            LogUtils.e("HtmlWebViewClient", "bridge call " + handler + " failed: " + e);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mWebView != null && mWebView.getWebCallBack() != null) {
            mWebView.getWebCallBack().onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebView != null && mWebView.getWebCallBack() != null) {
            mWebView.getWebCallBack().onPageFinished(url);
        }
    }

    /** Whether a link that no web page answers may start the app that it names. */
    protected boolean shouldStartApp(Intent intent) {
        return true;
    }

    protected Map<String, String> getExtraCookies() {
        return null;
    }

    /** Called when the configuration of the client's page changes; the base client keeps the page as it is. */
    public void onConfigurationChanged() {
    }

    public void release() {
        mContext = null;
        mBridge = null;
        mWebView = null;
    }

    public String getToken() {
        return null;
    }

    public String getOpenId() {
        return null;
    }

    public String getUfsid() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getElapsedtime() {
        return null;
    }

    public String getAaid() {
        return null;
    }

    public String getVaid() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isLogin() {
        return false;
    }

    public String getUserName() {
        return null;
    }

    public String getValueForCookies(HashMap<String, String> queries) {
        return null;
    }

    /** The page's text scale: the system font scale held between the bounds of setFontMultiple. */
    public static class FontMultipleModel {
        boolean enabled;
        float minFontScaleRatio;
        float maxFontScaleRatio;
        float appFontScaleRatio = 1.0f;

        public float getAppFontScaleRatio() {
            return appFontScaleRatio;
        }

        public float getMaxFontScaleRatio() {
            return maxFontScaleRatio;
        }
    }
}
