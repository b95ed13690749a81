/*
 * Weex module that lets script read, remove and set cookies through CookieManager2. Each method
 * parses its argument as a JSON object, chooses a URL and hands both to the cookie manager. The
 * URL is the instance's Oooo0() value, unless the instance is a scrollable VmixWeexPage with a
 * non-empty H5 URL; in that case the H5 URL is used.
 */
package com.vivo.vmix.cookie;

import android.text.TextUtils;

import app.calbeno.page.VmixWeexPage;

import bridge.JsCallbackWrapper;

import app.cookie.CookieManager2;

import app.annotations.JsMethod;

import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

public class VmixCookieModule extends WXModule {
    public static final String MODULE_NAME = "WeiwoCookie";

    @JsMethod(uiThread = false)
    public String get(String p, JSCallback cb) {
        // Invalid JSON leaves param null. In that case get returns an empty JSON object and never
        // uses the callback.
        JSONObject param = null;
        try {
            param = new JSONObject(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (param == null) {
            return "{}";
        }

        String url = mWXSDKInstance.Oooo0();
        if (mWXSDKInstance instanceof VmixWeexPage
                && ((VmixWeexPage)mWXSDKInstance).isScrollable()
                && !TextUtils.isEmpty(((VmixWeexPage)mWXSDKInstance).getH5Url())){
            url = ((VmixWeexPage)mWXSDKInstance).getH5Url();
        }
        // Runs off the UI thread. It returns the manager's string result directly and also hands
        // the manager the wrapped callback.
        return CookieManager2.getInstance().takeCookies(url, param, new JsCallbackWrapper(cb));
    }

    @JsMethod(uiThread = true)
    public void remove(String p) {
        // Runs on the UI thread; input that cannot be parsed is dropped without any reply.
        JSONObject param = null;
        try {
            param = new JSONObject(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (param == null) {
            return;
        }

        String url = mWXSDKInstance.Oooo0();
        if (mWXSDKInstance instanceof VmixWeexPage
                && ((VmixWeexPage)mWXSDKInstance).isScrollable()
                && !TextUtils.isEmpty(((VmixWeexPage)mWXSDKInstance).getH5Url())){
            url = ((VmixWeexPage)mWXSDKInstance).getH5Url();
        }
        CookieManager2.getInstance().removeCookies(url, param);
    }

    @JsMethod(uiThread = false)
    public void set(String p) {
        // Runs off the UI thread, and as with remove, input that cannot be parsed is dropped
        // silently.
        JSONObject param = null;
        try {
            param = new JSONObject(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (param == null) {
            return;
        }

        String url = mWXSDKInstance.Oooo0();
        if (mWXSDKInstance instanceof VmixWeexPage
                && ((VmixWeexPage)mWXSDKInstance).isScrollable()
                && !TextUtils.isEmpty(((VmixWeexPage)mWXSDKInstance).getH5Url())){
            url = ((VmixWeexPage)mWXSDKInstance).getH5Url();
        }
        CookieManager2.getInstance().setCookies(url, param);
    }
}
