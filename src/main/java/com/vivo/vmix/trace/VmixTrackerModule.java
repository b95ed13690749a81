/*
 * Bridges tracking calls from script pages to a VmixTrackerFacade. config parses a JSON string,
 * stores its appId and starts the tracker. The three report methods parse a JSON payload, fill in
 * the stored appId when the payload has none, and pass the payload to a different facade method.
 * Each report method answers its callback with success right after the facade call returns, and
 * never answers when the payload is not valid JSON. config should run first, because until then
 * the stored appId is null.
 */
package com.vivo.vmix.trace;

import android.text.TextUtils;

import app.calbeno.page.JsCallbackUtil;

import bridge.JsCallbackWrapper;

import app.util3.WeexLog;
import app.util3.JsonUtils;

import app.annotations.JsMethod;

import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

public class VmixTrackerModule extends WXModule {
    private static final String TAG = "VmixTrackerModule";
    public static final String MODULE_NAME = "WeiwoTracer";

    /**
     * One facade per module instance: config initialises it and every report method forwards to
     * it.
     */
    final VmixTrackerFacade vmixTracker = new VmixTrackerFacade();
    /**
     * Set only by config, and used as the fallback appId for any report whose payload lacks one.
     */
    private String appId;

    /**
     * 初始化
     */
    @JsMethod(uiThread = true)
    public void config(String params) {
        JSONObject paramJSON = null;
        try {
            paramJSON = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paramJSON == null) {
            return;
        }
        appId = paramJSON.optString("appId");
        // Only an explicit 1 counts as agreement: a missing key yields the default -1, which gives
        // false, as 0 or 2 would.
        final boolean isIdentifierAgreed = paramJSON.optInt("isIdentifierAgreed", -1) == 1;
        vmixTracker.initTracker(appId,isIdentifierAgreed);
        WeexLog.debug(TAG,"config："+paramJSON);
    }

    /**
     * 日志上报
     */
    @JsMethod(uiThread = true)
    public void monitorReport(String params,JSCallback callback) {
        JSONObject paramJSON = null;
        try {
            paramJSON = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paramJSON == null) {
            return;
        }
        // optString returns an empty string for a missing key, so an absent appId and an empty one
        // both take the value stored by config.
        if (TextUtils.isEmpty(paramJSON.optString("appId"))){
            JsonUtils.putSafely(paramJSON, "appId", appId);
        }
        WeexLog.debug(TAG,"monitorReport："+paramJSON);
        vmixTracker.reportSingleEvent(paramJSON);
        // Success is reported without any result from the facade call; a payload that failed to
        // parse has already returned above, leaving the callback unanswered.
        JsCallbackUtil.respond(new JsCallbackWrapper(callback), true, "monitorReport success");
    }

    /**
     * 日志上报
     */
    @JsMethod(uiThread = true)
    public void singleReport(String params,JSCallback callback) {
        JSONObject paramJSON = null;
        try {
            paramJSON = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paramJSON == null) {
            return;
        }
        if (TextUtils.isEmpty(paramJSON.optString("appId"))){
            JsonUtils.putSafely(paramJSON, "appId", appId);
        }
        WeexLog.debug(TAG,"singleReport："+paramJSON);
        vmixTracker.reportSingleEventCopy(paramJSON);
        JsCallbackUtil.respond(new JsCallbackWrapper(callback), true, "singleReport success");
    }

    /**
     * trace上报
     */
    @JsMethod(uiThread = true)
    public void traceReport(String params,JSCallback callback) {
        JSONObject paramJSON = null;
        try {
            paramJSON = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paramJSON == null) {
            return;
        }
        if (TextUtils.isEmpty(paramJSON.optString("appId"))){
            JsonUtils.putSafely(paramJSON, "appId", appId);
        }
        WeexLog.debug(TAG,"traceReport："+paramJSON);
        vmixTracker.reportTraceEvent(paramJSON);
        JsCallbackUtil.respond(new JsCallbackWrapper(callback), true, "traceReport success");
    }
}
