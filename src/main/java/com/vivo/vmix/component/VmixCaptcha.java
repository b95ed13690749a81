/*
 * Hosts a captcha web page inside a Weex component backed by a WebView. The Weex props sdkUrl,
 * sdkOptions, sdkParams and sdkEvents are stored in fields, and the page loaded from mBaseUrl
 * reads them back through a JavaScript object registered as __WEEX_CAPTCHA_BRIDGE. Each getter
 * returns whatever the field holds at the moment the page asks. The page reports results by
 * calling postMessage, which moves to the main thread and fires a Weex event of the same name only
 * if the component has that event bound. Hiding the view or destroying it swaps the page for a
 * minimal document, and showing the view again reloads mBaseUrl.
 */
package com.vivo.vmix.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.calbeno.page.VmixWeexPage;

import thread.ThreadHelper;

import app.util3.WeexLog;

import app.annotations.JsMethod;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONObject;

public class VmixCaptcha extends WXComponent<WebView> {
    public static final String COMPONENT_NAME = "captcha";
    private static final String TAG = "VmixCaptcha";
    private static final String BRIDGE_NAME = "__WEEX_CAPTCHA_BRIDGE";
    /**
     * The page loaded when the view is created and whenever the view becomes visible again; setSrc
     * replaces it.
     */
    private String mBaseUrl = "file:///android_asset/captcha/vmix_captcha.html";
    private String mSdkEvents;
    private String mSdkOptions;
    private String mSdkParams;
    private String mSdkUrl;
    /**
     * Set only by setSdkOptions and read by the page through divAlignBottom(); nothing here resets
     * it to false once it is set.
     */
    private boolean mDivAlignBottom = false;

    public VmixCaptcha(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        // A transparent background with no scroll bars or overscroll lets the captcha page blend
        // into the Weex layout around it.
        final WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        initWebView(webView);
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setNeedInitialFocus(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        Object callback = new Object() {

            @JavascriptInterface
            public void postMessage(final String eventName, final String data) {
                // JavascriptInterface methods run on a WebView background thread, so the event is
                // fired from the main thread. Events the Weex side did not bind are dropped, and
                // the payload string is passed on unparsed under the key data.
                ThreadHelper.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (getEvents().contains(eventName)) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("data", data);
                            fireEvent(eventName, params);
                        }
                    }
                });
            }

            @JavascriptInterface
            public boolean divAlignBottom() {
                return mDivAlignBottom;
            }

            @JavascriptInterface
            public String getSdkUrl() {
                return mSdkUrl;
            }

            @JavascriptInterface
            public String getViewportScale() {
                //ViewportScale = Math.min(viewportWidth, deviceWidth) / deviceWidth
                double viewportScale = 1;
                try {
                    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                    float density = displayMetrics.density;
                    int densityDpi = displayMetrics.densityDpi; // densityDpi = density * 160
                    int viewPortWidth = VmixWeexPage.defaultWidth;
                    // The scale drops below 1 only when the Weex default width is narrower than
                    // 2.25 × densityDpi. For example, densityDpi 480 gives 1080, so a defaultWidth
                    // of 750 yields 750 / 1080 ≈ 0.694, while a width of 1080 or more keeps 1. Any
                    // exception also keeps 1, which is returned as the string "1.0".
                    if (viewPortWidth < 2.25 * densityDpi) {
                        viewportScale = viewPortWidth / (2.25 * densityDpi);
                    }
                    WeexLog.info(TAG, "getViewportScale: density: " + density + ", densityDpi:" + densityDpi + ", scale:" + viewportScale + ", viewPortWidth:"+VmixWeexPage.defaultWidth);
                } catch (Exception e) {
                }
                return "" + viewportScale;
            }

            @JavascriptInterface
            public String getSdkOptions() {
                return mSdkOptions;
            }

            @JavascriptInterface
            public String getSdkParams() {
                return mSdkParams;
            }

            @JavascriptInterface
            public String getSdkEvents() {
                return mSdkEvents;
            }
        };
        webView.addJavascriptInterface(callback, BRIDGE_NAME);
        webView.loadUrl(mBaseUrl);
    }

    @Override
    public void destroy() {
        super.destroy();
        WebView hostView = getHostView();
        if (hostView != null) {
            // The page is replaced with a minimal document before the view is torn down, so the
            // loaded script stops running.
            hostView.loadData("<a></a>", "text/html", "utf-8");
            hostView.removeAllViews();
            hostView.destroy();
        }
    }

    @JsMethod
    public void reload(String action) {
        // An empty or null action falls back to vc.reload(), which runs in the page through a
        // javascript: URL.
        if (TextUtils.isEmpty(action)) {
            action = "vc.reload()";
        }
        WebView hostView = getHostView();
        if (hostView != null) {
            hostView.loadUrl("javascript:" + action);
        }
    }

    @WXComponentProp(name = "sdkEvents")
    public void setSdkEvents(String sdkEvents) {
        mSdkEvents = sdkEvents;
    }

    @WXComponentProp(name = "sdkOptions")
    public void setSdkOptions(JSONObject sdkOptions) {
        try {
            // The element option is removed before the options are serialised for the page. A null
            // sdkOptions throws inside the try and is only logged, which leaves mSdkOptions
            // unchanged.
            sdkOptions.remove("element");
            // style 为 inline 且 inlineFloatPosition 不是 down 时底部对齐
            String style = sdkOptions.optString("style");
            String inlineFloatPosition = sdkOptions.optString("inlineFloatPosition");
            // Example: style "inline" with no inlineFloatPosition gives an empty string, which is
            // not "down", so bottom alignment is switched on.
            if ("inline".equals(style) && !"down".equals(inlineFloatPosition)) {
                mDivAlignBottom = true;
            }
            mSdkOptions = sdkOptions.toString();
        } catch (Exception e) {
            WeexLog.error(TAG, "setSdkOptions error", e);
        }
    }

    @WXComponentProp(name = "sdkParams")
    public void setSdkParams(String sdkParams) {
        mSdkParams = sdkParams;
    }

    @WXComponentProp(name = "sdkUrl")
    public void setSdkUrl(String sdkUrl) {
        mSdkUrl = sdkUrl;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String baseUrl) {
        WebView hostView = getHostView();
        // An empty value, or a missing host view, is ignored. Otherwise the URL is loaded now and
        // also becomes the page that setVisibility restores.
        if (!TextUtils.isEmpty(baseUrl) && hostView != null) {
            mBaseUrl = baseUrl;
            hostView.loadUrl(baseUrl);
        }
    }

    @Override
    public void setVisibility(String visibility) {
        WebView hostView = getHostView();
        if (hostView != null) {
            // Both checks compare against the view's current visibility, so they must run before
            // super.setVisibility changes it. Showing a view that is not visible reloads mBaseUrl,
            // and hiding a visible view blanks the page.
            if (TextUtils.equals(visibility, "visible") && hostView.getVisibility() != View.VISIBLE) {
                hostView.loadUrl(mBaseUrl);
            } else if (TextUtils.equals(visibility, "hidden") && hostView.getVisibility() == View.VISIBLE) {
                hostView.loadData("<a></a>", "text/html", "utf-8");
            }
        }
        super.setVisibility(visibility);
    }

}
