package com.vivo.ic.webview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.vivo.app.component.webview.CacheWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view that the app's pages run in, with the bridge between page and app: handlers the
 * page calls by name (run by HtmlWebViewClient) and page functions the app calls.
 */
public class CommonWebView extends CacheWebView implements IBridge {
    /**
     * Keyed by handler name; adding a name again replaces the earlier handler.
     */
    private final Map<String, CallBack> mJavaHandlers = new HashMap<>();
    private WebCallBack mWebCallBack;
    private NotCompatiblityHandler mNotCompatiblityHandler;
    private boolean mCookieEnabled;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The settings that the pages of the app need: JavaScript and DOM storage on; a non-empty
     * user agent replaces the WebView's own, an empty one keeps it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings(String userAgent) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (userAgent != null && !userAgent.isEmpty()) {
            settings.setUserAgentString(userAgent);
        }
    }

    /** The activity that the view is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        // The view's context may only wrap the activity, so the wrapper chain is walked until it
        // reaches an activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void smoothscrollToTop() {
        ObjectAnimator.ofInt(this, "scrollY", getScrollY(), 0).start();
    }

    public IBridge getBridge() {
        // The view is its own bridge.
        return this;
    }

    @Override
    public void addJavaHandler(String name, CallBack callBack) {
        mJavaHandlers.put(name, callBack);
    }

    public CallBack getJavaHandler(String name) {
        return mJavaHandlers.get(name);
    }

    /**
     * Calls the page's function with the data as one string argument; the callback, when given,
     * gets what the function returned.
     */
    @Override
    public void callJs(final String function, final CallBack callBack, String data) {
        if (function == null || function.isEmpty()) {
            return;
        }
        // JSONObject.quote turns the data into one JavaScript string literal, escaping quotes and
        // backslashes: data a"b gives fn("a\"b"). Null data calls the function with no argument.
        final String script = function + "(" + (data == null ? "" : JSONObject.quote(data)) + ")";
        // The callback gets the function's result as its data and the function name as its
        // callbackId; the result is JSON text, as evaluateJavascript delivers it.
        Runnable run = () -> evaluateJavascript(script, callBack == null ? null : value -> callBack.onCallBack(value, function));
        // evaluateJavascript must run on the UI thread, so calls from other threads are posted
        // onto it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            post(run);
        }
    }

    @Override
    public void requestJs(String function, CallBack callBack, String data) {
        // Behaves exactly like callJs.
        callJs(function, callBack, data);
    }

    /** Turns cookies on for the page, third-party cookies too when asked. */
    public void enableCookie(boolean thirdParty) {
        // Records the request, because HtmlWebViewClient sets the account cookies only when this
        // flag is true.
        mCookieEnabled = true;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are set per view, while setAcceptCookie applies to the whole app.
        cookieManager.setAcceptThirdPartyCookies(this, thirdParty);
    }

    public boolean isCookieEnabled() {
        return mCookieEnabled;
    }

    public void setWebCallBack(WebCallBack webCallBack) {
        mWebCallBack = webCallBack;
    }

    public WebCallBack getWebCallBack() {
        return mWebCallBack;
    }

    public void setNotCompatiblityHandler(NotCompatiblityHandler handler) {
        mNotCompatiblityHandler = handler;
    }

    public NotCompatiblityHandler getNotCompatiblityHandler() {
        return mNotCompatiblityHandler;
    }

    /**
     * Blanks the page as the pool needs, and drops the handlers and the host, so that a page that
     * still calls reaches nothing.
     */
    @Override
    public void release() {
        super.release();
        mJavaHandlers.clear();
        mWebCallBack = null;
        mNotCompatiblityHandler = null;
    }
}
