/*
 * Shared base for JS bridge interfaces. It holds the web view, an optional Weex registry, a weak
 * reference to the host activity and the page's callback registry, and it formats the JSON replies
 * that subclasses send through JsBridgeUtil. Each constructor stores these values first and calls
 * the abstract initJSHander last. Subclass registration therefore sees them, but fields the
 * subclass declares are not yet assigned at that point.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.activity.UiBaseWebActivity;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.common.JsCallbackManager;
import app.common.WebViewDataReport;

import app.calbeno.weex.CallbackWrapper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty reference rather than null, so callers can call get() and get null when
     * the single-argument constructor was used. The reference is weak, so a bridge object does not
     * keep a finished activity reachable.
     */
    WeakReference<BaseActivity> baseActivityRef = new WeakReference<>(null);
    protected CommonWebView webView;
    protected WeexJsbRegistry weexContext;

    public abstract void initJSHander();

    /**
     * Leaves weexContext null and baseActivityRef empty, so only the web view is available when
     * handlers register.
     */
    public BaseInterface(@NonNull CommonWebView commonWebView) {
        this.webView = commonWebView;
        initJSHander();
    }

    /**
     * After clear, later replies pass a null webView to JsBridgeUtil. baseActivityRef is not
     * reset.
     */
    public void clear() {
        this.webView = null;
        this.pageHost = null;
        this.weexContext = null;
    }

    /**
     * Sends the data as it is, without the result wrapper, and reports the status as -1 rather
     * than 1 or 0.
     */
    @Deprecated
    public void callback(CallbackWrapper callbackWrapper, String data) {
        if (callbackWrapper != null) {
            JsBridgeUtil.sendResult(this.webView, callbackWrapper, data);
            WebViewDataReport.reportJsCallbackResult(this.webView, "-1", data, callbackWrapper);
        }
    }

    public void callbackWithResult(CallbackWrapper callbackWrapper, boolean success, String data) {
        if (PatchProxy.proxy(new Object[]{callbackWrapper, new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 13104, new Class[]{CallbackWrapper.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null wrapper, nothing is sent and nothing is reported.
        if (callbackWrapper != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("result", success);
                // org.json drops a key whose value is null. For example, callbackWithResult(cb,
                // false, null) sends {"result":false} with no data field.
                json.put("data", data);
            } catch (JSONException e) {
                LogUtils2.debug("BaseInterface", e.getMessage());
            }
            JsBridgeUtil.sendResult(this.webView, callbackWrapper, json.toString());
            // The reported status, 1 or 0, mirrors the result flag sent to the page.
            WebViewDataReport.reportJsCallbackResult(this.webView, success ? "1" : "0", data, callbackWrapper);
        }
    }

    /**
     * Replies with a status code and message instead of a boolean result. Unlike
     * callbackWithResult, it does not report to WebViewDataReport.
     */
    public void callbackWithStatus(CallbackWrapper callbackWrapper, String statusCode, String msg) {
        if (!PatchProxy.proxy(new Object[]{callbackWrapper, statusCode, msg}, this, changeQuickRedirect, false, 13105, new Class[]{CallbackWrapper.class, String.class, String.class}, Void.TYPE).isSupported && callbackWrapper != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("statusCode", statusCode);
                json.put("msg", msg);
            } catch (JSONException e) {
                LogUtils2.debug("BaseInterface", e.getMessage());
            }
            JsBridgeUtil.sendResult(this.webView, callbackWrapper, json.toString());
        }
    }

    /**
     * Builds an error payload in which the errMsg key is always present. A null or empty message
     * gives {"errMsg":""}.
     */
    String buildErrorMsg(String errMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 13106, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("errMsg", TextUtils.isEmpty(errMsg) ? "" : errMsg);
        } catch (JSONException e) {
            LogUtils2.error("BaseInterface", e.getMessage());
        }
        return json.toString();
    }

    /**
     * The callback registry of the host page. It is taken from the activity's actionManager or the
     * fragment's jsCallbackManager.
     */
    JsCallbackManager pageHost;

    public BaseInterface(@NonNull BaseActivity baseActivity, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        this.baseActivityRef = new WeakReference<>(baseActivity);
        // pageHost has no initializer and is still null at this point, so for a UiBaseWebActivity
        // the check always passes. Any other activity leaves pageHost null.
        if ((baseActivity instanceof UiBaseWebActivity) && this.pageHost == null) {
            this.pageHost = ((UiBaseWebActivity) baseActivity).actionManager;
        }
        this.webView = commonWebView;
        this.weexContext = weexJsbRegistry;
        // Called last so that the subclass sees webView and weexContext when it registers its
        // handlers.
        initJSHander();
    }

    public BaseInterface(@NonNull BaseWebFragment baseWebFragment, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        // The fragment's activity must be a BaseActivity or null. Any other type makes this cast
        // throw before any handler is registered.
        this.baseActivityRef = new WeakReference<>((BaseActivity) baseWebFragment.getActivity());
        if (this.pageHost == null) {
            this.pageHost = baseWebFragment.jsCallbackManager;
        }
        this.webView = commonWebView;
        this.weexContext = weexJsbRegistry;
        initJSHander();
    }
}
