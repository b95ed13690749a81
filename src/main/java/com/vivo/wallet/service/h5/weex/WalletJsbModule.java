/*
 * Connects a Weex page to native handlers. Both entry points act only when the module's instance
 * is a VmixWeexPage whose user data is a WeexJsbRegistry; otherwise they return without doing
 * anything. registHandler stores a JS callback in that registry under a name. callJsBridge parses
 * a JSON string into a function name and data, then passes them through call to the handler
 * registered under that name, together with the page's callback.
 */
package com.vivo.wallet.service.h5.weex;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.vmix.jsb.VmixJsbModule;
import com.vivo.wallet.base.utils.LogUtils2;

import app.calbeno.page.VmixWeexPage;

import app.annotations.JsMethod;

import org.apache.weex.bridge.JSCallback;
import org.json.JSONObject;

public class WalletJsbModule extends VmixJsbModule {
    private static final String TAG = "WalletJsbModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * weex页面注册一个js回调函数
     */
    @JsMethod
    public void registHandler(String funName, JSCallback callback) {
        // When PatchProxy.proxy reports the call as supported, the method returns without running
        // its own body; every method in this module opens with the same check.
        if (PatchProxy.proxy(new Object[]{funName, callback}, this, changeQuickRedirect, false, 13954,
                new Class[]{String.class, JSCallback.class}, void.class).isSupported) {
            return;
        }
        // Registration works only when the instance is a VmixWeexPage that holds a WeexJsbRegistry
        // as user data; otherwise the callback is dropped and nothing is logged.
        if (mWXSDKInstance instanceof VmixWeexPage == false) return;
        VmixWeexPage weexPage = (VmixWeexPage) mWXSDKInstance;
        if (weexPage.getUserData() instanceof WeexJsbRegistry == false) return;
        ((WeexJsbRegistry) weexPage.getUserData()).addCallback(funName, callback);
    }

    private void call(String funName, String data, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{funName, data, callback}, this, changeQuickRedirect, false, 13956,
                new Class[]{String.class, String.class, JSCallback.class}, void.class).isSupported) {
            return;
        }
        if (mWXSDKInstance instanceof VmixWeexPage == false) return;
        VmixWeexPage weexPage = (VmixWeexPage) mWXSDKInstance;
        if (weexPage.getUserData() instanceof WeexJsbRegistry == false) return;
        // A name with no registered handler yields null, so the call is dropped and the callback
        // passed in is not invoked.
        WeexJsbRegistry.JsbHandler handler = ((WeexJsbRegistry) weexPage.getUserData()).getHandler(funName);
        if (handler != null) {
            handler.invoke(data, callback);
        }
    }


    /**
     * 执行weex调用过来的jsb
     */
    @JsMethod
    public void callJsBridge(String jsbInfo, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{jsbInfo, callback}, this, changeQuickRedirect, false, 13955,
                new Class[]{String.class, JSCallback.class}, void.class).isSupported) {
            return;
        }
        // Null or empty input returns at once, before any JSON parsing.
        if (TextUtils.isEmpty(jsbInfo)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsbInfo);
            // optString returns an empty string for a missing key, so {"funName":"scan"} gives
            // funName "scan" and data "" and still reaches call; a missing funName is rejected
            // just below.
            String funName = jsonObject.optString("funName");
            String data = jsonObject.optString("data");
            if (TextUtils.isEmpty(funName)) {
                LogUtils2.error(TAG, "callJsBridge funName is empty");
                return;
            }
            call(funName, data, callback);

        } catch (Exception e) {
            // Malformed JSON throws a JSONException, which is logged here instead of reaching the
            // caller; an exception thrown by the handler inside call is caught and logged the same
            // way.
            LogUtils2.error(TAG, e.getMessage());
        }
    }
}
