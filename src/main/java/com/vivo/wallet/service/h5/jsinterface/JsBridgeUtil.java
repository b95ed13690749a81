/*
 * Connects native handlers to two kinds of JavaScript host: a WebView bridge (IBridge) and a Weex
 * registry. registerHandler installs a handler under one method name on whichever hosts are
 * present. When a host calls it, the call is wrapped in a CallbackWrapper and passed to the
 * caller's HandlerRegistry. The wrapper holds the method name plus either the bridge's data string
 * or the Weex JSCallback. sendResult answers through such a wrapper, and dispatchToJs pushes an
 * event outward, preferring Weex when it has an instance.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.vivo.ic.webview.IBridge;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.util.HashMap;
import java.util.Map;

import app.calbeno.weex.CallbackWrapper;

import org.apache.weex.bridge.JSCallback;

public class JsBridgeUtil {
    public interface HandlerRegistry {
        void register(String method, CallbackWrapper callback);
    }

    public static void registerHandler(@Nullable IBridge webView,
                                       @Nullable WeexJsbRegistry weexContext,
                                       String method,
                                       @Nullable HandlerRegistry handlerRegistry
    ) {
        // Without a registry there is nothing to forward calls to, so neither host gets a handler.
        if (handlerRegistry == null) {
            return;
        }

        // When both hosts are present, the same method name is registered on each.
        if (webView != null) {
            webView.addJavaHandler(method, (name, data) -> {
                handleBridgeCall(handlerRegistry, method, name, data);
            });
        }

        if (weexContext != null) {
            weexContext.addHandler(method, (name, callback) -> {
                registerWeexHandler(handlerRegistry, method, name, callback);
            });
        }
    }

    public static void sendResult(@Nullable IBridge webView, @Nullable CallbackWrapper cb, String content) {
        if (cb == null) {
            return;
        }

        // 有回调名时通过webview回调，否则通过weex回调
        if (cb.hasName()) {
            // A named callback with no WebView is dropped without any call.
            if (webView != null) {
                webView.callJs(cb.getName(), null, content);
            }

        } else if (cb.hasCallback()) {
            // Weex receives a JSON object string with the content under "data", so content "ok"
            // arrives as {"data":"ok"}.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("data", content);
            cb.getCallback().invoke(JSON.toJSONString(resultMap));
        }
    }

    private static void handleBridgeCall(HandlerRegistry handlerRegistry, String event, String name, String data) {
        handlerRegistry.register(name, new CallbackWrapper(event, data));
    }

    public static void dispatchToJs(@Nullable IBridge webView,
                                    @Nullable WeexJsbRegistry weexContext,
                                    @NonNull String event,
                                    @Nullable String content) {
        // A null or empty event dispatches nothing.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // weex实例存在时优先分发给weex，否则交给webview
        if (weexContext != null && weexContext.getWeexInstance() != null) {
            // invokeAndKeepAlive leaves the callback usable for later dispatches of the same
            // event, and an event with no registered callback drops the content.
            JSCallback callback = weexContext.getCallback(event);
            if (callback != null) {
                callback.invokeAndKeepAlive(content);
            }

        } else if (webView != null) {
            webView.requestJs(event, null, content);
        }
    }

    private static void registerWeexHandler(HandlerRegistry handlerRegistry, String event, String name, JSCallback callback) {
        handlerRegistry.register(name, new CallbackWrapper(event, callback));
    }
}
