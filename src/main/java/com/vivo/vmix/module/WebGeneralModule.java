/*
 * Weex module that relays page chrome updates from scripts to the EventDispatcher singleton, keyed
 * by the instance's OoooOO0() value.
 */
package com.vivo.vmix.module;

import android.text.TextUtils;

import registry.EventDispatcher;

import app.util3.WeexLog;

import app.annotations.JsMethod;

import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WebGeneralModule extends WXModule {
    public static final String MODULE_NAME = "webGeneralModule";
    private static final String TAG = "WebGeneralModule";

    @JsMethod(uiThread = true)
    public void updateBackFlag(int backFlag, JSCallback callback) {
        WeexLog.debug(TAG, "set title text ");
        // Without an attached instance the method returns before the callback, so the script gets
        // no answer at all.
        if (mWXSDKInstance == null) {
            return;
        }
        boolean result = EventDispatcher.getInstance().tryHandle(mWXSDKInstance.OoooOO0(), backFlag);
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @JsMethod(uiThread = true)
    public void updateTitle(String title) {
        WeexLog.debug(TAG, "set title text ");
        // An empty or null title is dropped silently, and this method has no callback to report
        // it.
        if (mWXSDKInstance != null && !TextUtils.isEmpty(title)) {
            EventDispatcher.getInstance().dispatch(mWXSDKInstance.OoooOO0(), title);
        }
    }
}
