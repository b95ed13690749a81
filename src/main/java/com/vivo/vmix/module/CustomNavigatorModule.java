/*
 * Lets Weex scripts ask the native side to handle a path: push hands a non-empty path, with the
 * instance's OoooOO0() value, to the ResultDispatcher singleton. It then answers the callback with
 * a map whose "value" key holds the boolean result.
 */
package com.vivo.vmix.module;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import registry.ResultDispatcher;

import app.util3.WeexLog;

import app.annotations.JsMethod;

import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
* 自定义跳转，回调返回是否已处理
**/
public class CustomNavigatorModule extends WXModule {
    public static final String MODULE_NAME = "customNavigatorModule";
    private static final String TAG = "CustomNavigatorModule";

    @JsMethod(uiThread = true)
    public void push(String path, JSCallback callback) {
        WeexLog.debug(TAG, "push, param: " + path);
        // Stays false for an empty path or a detached instance, so the callback still gets an
        // answer.
        boolean result = false;
        if (!TextUtils.isEmpty(path) && mWXSDKInstance != null) {
            result = ResultDispatcher.getInstance().dispatch(mWXSDKInstance.OoooOO0(), path);
        }
        if (callback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("value", result);
            callback.invoke(data);
        }
    }
}
