/*
 * Keeps two per-instance tables keyed by caller-chosen objects: one table holds one-shot callbacks
 * that answer a JavaScript call, and the other holds handler names that receive later pushes.
 * addCallback stores a CallbackWrapper; executeCallJs looks it up, removes it and sends a JSON
 * result through JsBridgeUtil.sendResult, so a callback fires at most once through that path.
 * addRequest stores a handler name, and executeRequestJs reuses that name on every call to
 * dispatch data through the HtmlWebView and WeexJsbRegistry given at construction, until
 * removeRequest drops it. Each method returns the PatchProxy result instead of running its body
 * when that result reports isSupported.
 */
package app.common;

import android.text.TextUtils;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.calbeno.weex.CallbackWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a key to a pending callback; entries are replaced by addCallback and removed only
     * through removeCallback, which executeCallJs calls before sending.
     */
    private HashMap<Object, CallbackWrapper> callbackMap = new HashMap<>();
    private WeexJsbRegistry jsBridge;
    /**
     * Maps a key to a handler name; unlike callbacks, entries stay after use.
     */
    private HashMap<Object, String> requestMap = new HashMap<>();
    private HtmlWebView webView;

    public JsCallbackManager(HtmlWebView htmlWebView, WeexJsbRegistry weexJsbRegistry) {
        this.webView = htmlWebView;
        this.jsBridge = weexJsbRegistry;
    }

    public void removeRequest(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13711, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (obj == null) {
                AppLog.info("ExecutionJsUtils", "removeRequestJsMap params err");
                return;
            }
            // A null table is recreated empty before use; a key that was never added is simply
            // ignored.
            if (this.requestMap == null) {
                this.requestMap = new HashMap<>();
            }
            if (this.requestMap.containsKey(obj)) {
                this.requestMap.remove(obj);
            }
        }
    }

    private void removeCallback(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13706, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (obj == null) {
                AppLog.info("ExecutionJsUtils", "removeCallJsMap params err");
                return;
            }
            if (this.callbackMap == null) {
                this.callbackMap = new HashMap<>();
            }
            if (this.callbackMap.containsKey(obj)) {
                this.callbackMap.remove(obj);
            }
        }
    }

    public void addCallback(Object obj, CallbackWrapper callbackWrapper) {
        if (!PatchProxy.proxy(new Object[]{obj, callbackWrapper}, this, changeQuickRedirect, false, 13705, new Class[]{Object.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
            if (obj == null || callbackWrapper == null) {
                AppLog.info("ExecutionJsUtils", "addCallJsMap params err");
                return;
            }
            if (this.callbackMap == null) {
                this.callbackMap = new HashMap<>();
            }
            // A repeated key replaces the old wrapper, so only the latest registration is
            // answered.
            if (this.callbackMap.containsKey(obj)) {
                this.callbackMap.remove(obj);
            }
            this.callbackMap.put(obj, callbackWrapper);
        }
    }

    public void addRequest(Object obj, String str) {
        if (!PatchProxy.proxy(new Object[]{obj, str}, this, changeQuickRedirect, false, 13710, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            if (obj == null) {
                AppLog.info("ExecutionJsUtils", "addRequestJsMap params err");
                return;
            }
            if (this.requestMap == null) {
                this.requestMap = new HashMap<>();
            }
            // The old entry is dropped before the new name is checked, so an empty name still
            // clears a previous registration: adding ("k", "a") and then ("k", "") leaves no entry
            // for "k".
            if (this.requestMap.containsKey(obj)) {
                AppLog.debug("ExecutionJsUtils", "mRequestJsMap.containsKey(object)");
                this.requestMap.remove(obj);
            }
            if (TextUtils.isEmpty(str)) {
                AppLog.info("ExecutionJsUtils", "addRequestJsMap params err");
            } else {
                this.requestMap.put(obj, str);
            }
        }
    }

    public void executeCallJs(CommonWebView commonWebView, Object obj, boolean z, String str, Map<String, Object> map) {
        if (!PatchProxy.proxy(new Object[]{commonWebView, obj, new Byte(z ? (byte) 1 : 0), str, map}, this, changeQuickRedirect, false, 13707, new Class[]{CommonWebView.class, Object.class, Boolean.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            // Null or unknown keys are logged and ignored, so answering the same key twice sends
            // only one result.
            if (obj == null || this.callbackMap == null || !this.callbackMap.containsKey(obj)) {
                AppLog.info("ExecutionJsUtils", "excuteCallJs params err");
                return;
            }
            CallbackWrapper callbackWrapper = this.callbackMap.get(obj);
            if (callbackWrapper == null) {
                AppLog.info("ExecutionJsUtils", "excuteCallJs callBack empty");
                return;
            }
            // The entry is removed before sending, so the callback is already gone when sendResult
            // runs, even if that call throws.
            removeCallback(obj);
            JsBridgeUtil.sendResult(commonWebView, callbackWrapper, buildResultJson(z, str, map));
        }
    }

    public void executeRequestJs(Object obj, String str) {
        // Does nothing for a key with no registered name; a stored name stays registered, so later
        // calls with the same key dispatch again.
        if (!PatchProxy.proxy(new Object[]{obj, str}, this, changeQuickRedirect, false, 13713, new Class[]{Object.class, String.class}, Void.TYPE).isSupported && hasRequest(obj)) {
            String str2 = this.requestMap.get(obj);
            if (TextUtils.isEmpty(str2)) {
                AppLog.info("ExecutionJsUtils", "excuteRequestJs callBack empty");
            } else {
                JsBridgeUtil.dispatchToJs(this.webView, this.jsBridge, str2, str);
            }
        }
    }

    /**
     * Puts "result" and "data" first, then copies each map entry whose key is non-empty; null
     * values become "". A map key named "result" or "data" overwrites that field, because put
     * replaces. For example, (true, "ok", {"code": 0}) gives an object with result true, data "ok"
     * and code 0. A JSONException on one entry is logged and that entry is skipped, while one on
     * the base fields makes the method return null.
     */
    private String buildResultJson(boolean z, String str, Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), str, map}, this, changeQuickRedirect, false, 13708, new Class[]{Boolean.TYPE, String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("result", z);
            jSONObject.put("data", str);
            if (map != null && map.size() > 0) {
                for (String str2 : map.keySet()) {
                    if (!TextUtils.isEmpty(str2)) {
                        Object obj = map.get(str2);
                        try {
                            if (obj == null) {
                                obj = "";
                            }
                            jSONObject.put(str2, obj);
                        } catch (JSONException e) {
                            AppLog.error("ExecutionJsUtils", e.getMessage());
                        }
                    }
                }
            }
            return jSONObject.toString();
        } catch (JSONException e2) {
            AppLog.error("ExecutionJsUtils", e2.getMessage());
            return null;
        }
    }

    public boolean hasCallback(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13709, new Class[]{Object.class}, Boolean.TYPE);
        // True only when the key maps to a non-null wrapper; addCallback rejects null wrappers, so
        // a present key normally passes.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (obj == null || this.callbackMap == null || !this.callbackMap.containsKey(obj) || this.callbackMap.get(obj) == null) ? false : true;
    }

    public boolean hasRequest(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13712, new Class[]{Object.class}, Boolean.TYPE);
        // Unlike hasCallback, this checks only that the key is present; addRequest never stores an
        // empty name, so a present key always has a usable name.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : obj != null && this.requestMap != null && this.requestMap.containsKey(obj);
    }
}
