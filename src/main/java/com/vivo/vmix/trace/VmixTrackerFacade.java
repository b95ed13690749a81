/*
 * Single reporting entry for the engine: it owns one VmixPageTracker of type 1 and turns error
 * codes and script JSON into calls on it. Launch reports encode the outcome as 0 success, 1
 * failed, 2 error and 3 aborted, while init reports use 0 and 1. Script events arrive as JSON and
 * are read field by field with defaults, so a missing field never throws here.
 */
package com.vivo.vmix.trace;

import com.vivo.vmix.manager.VmixEngineBase;
import com.vivo.vmix.serve.VmixException;

import java.util.HashMap;
import java.util.Map;

import app.util3.DeviceUtils2;
import app.calbeno.page.JsCallbackUtil;

import org.apache.weex.common.WXErrorCode;
import org.json.JSONObject;

/**
 * vmix 埋点上报入口
 */
public class VmixTrackerFacade {

    /**
     * Built together with the facade; VmixEngineBase.appContext must already be set or
     * construction throws.
     */
    private final VmixPageTracker tracker = new VmixPageTracker(1, VmixEngineBase.appContext);

    /**
     * Formats a code as "(errorCode : errorMsg : args)". A null code gives an empty string and any
     * exception gives null, which the tracker treats like an empty message.
     */
    public static String describeError(WXErrorCode code) {
        try {
            if (code == null) return "";
            return "(" + code.getErrorCode() + " : " + code.getErrorMsg()
                    + " : " + code.getArgs() + ")";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 启动失败上报
     */
    public void reportLaunchFailed(WXErrorCode wxErrorCode, HashMap<String, String> hashMap) {
        tracker.reportLaunch(1, describeError(wxErrorCode), hashMap);
    }

    public void addCommonParam(String key, String value) {
        tracker.addCommonParam(key, value);
    }

    /**
     * 事件上报
     */
    public void reportSingleEvent(JSONObject jsonObject) {

        // Missing string fields become empty strings, so an event without appId or eventId is
        // dropped downstream; the JSON object itself must not be null.
        String appId = jsonObject.optString("appId");
        /**
         * 事件id
         */
        String eventId = jsonObject.optString("eventId");
        /**
         * 是否需要延迟上报
         */
        boolean isDelay = jsonObject.optInt("isDelay", -1) == 1;
        /**
         * 开始时间
         */
        String startTime = jsonObject.optString("startTime");
        /**
         * 事件耗时
         */
        String duration = jsonObject.optString("duration");
        /**
         * 事件自定义参数
         */
        Map<String, String> params = JsCallbackUtil.toStringMap(jsonObject.optJSONObject("params"));

        // Delay is used only when isDelay is exactly 1; an absent field or any other number means
        // immediate.
        tracker.reportSingleEvent(appId, eventId, startTime, duration, params, DeviceUtils2.booleanOrFalse(isDelay));
    }

    /**
     * Reads the same fields and reports the same way as reportSingleEvent.
     */
    public void reportSingleEventCopy(JSONObject jsonObject) {

        String appId = jsonObject.optString("appId");
        /**
         * 事件id
         */
        String eventId = jsonObject.optString("eventId");
        /**
         * 是否需要延迟上报
         */
        boolean isDelay = jsonObject.optInt("isDelay", -1) == 1;
        /**
         * 开始时间
         */
        String startTime = jsonObject.optString("startTime");
        /**
         * 事件耗时
         */
        String duration = jsonObject.optString("duration");
        /**
         * 事件自定义参数
         */
        Map<String, String> params = JsCallbackUtil.toStringMap(jsonObject.optJSONObject("params"));

        tracker.reportSingleEvent(appId, eventId, startTime, duration, params, DeviceUtils2.booleanOrFalse(isDelay));
    }

    /**
     * 初始化失败上报
     */
    public void reportVmixError(VmixException exception, long duration) {
        // Passes no so path, so vmix_so_path is left out of the init event.
        tracker.reportInit(1, describeError(exception.getCode()), null, duration);
    }

    /**
     * 事件上报
     */
    public void reportTraceEvent(JSONObject object) {

        // Same field rules as reportSingleEvent; traceType defaults to 0, and preparams supplies
        // the pass-through parameters.
        String appId = object.optString("appId");

        // 事件id
        String eventId = object.optString("eventId");

        // 是否需要延迟上报
        boolean isDelay = object.optInt("isDelay", -1) == 1;

        // 事件类型
        int type = object.optInt("traceType");

        // 事件自定义参数
        Map<String, String> params =
                JsCallbackUtil.toStringMap(object.optJSONObject("params"));

        // 事件透传参数
        Map<String, String> preParams =
                JsCallbackUtil.toStringMap(object.optJSONObject("preparams"));

        // 是否利用透传参数进行拦截过滤
        boolean interceptPierce = object.optInt("interceptPierce", -1) == 1;
        // interceptPierce, like isDelay, is true only for the value 1.
        tracker.reportTraceEvent(appId, eventId, type, params, preParams, interceptPierce, DeviceUtils2.booleanOrFalse(isDelay));
    }

    /**
     * 初始化成功上报
     */
    public void reportInitSuccess(String soPath, long duration) {
        // Passes "success" as the failure message, which the init event records as is.
        tracker.reportInit(0, "success", soPath, duration);
    }

    /**
     * 启动失败上报
     */
    public void reportLaunchError(WXErrorCode wxErrorCode, HashMap<String, String> hashMap) {
        tracker.reportLaunch(2, describeError(wxErrorCode), hashMap);
    }

    /**
     * 启动成功上报
     */
    public void reportLaunchSuccess(HashMap<String, String> hashMap) {
        tracker.reportLaunch(0, "success", hashMap);
    }

    /**
     * 上报js下载状态数据
     */
    public void reportJsBundleDownload(int result, String pageName, String pageUrl, String errorMsg, long time) {
        tracker.reportJsBundleDownload(result, pageName, pageUrl, errorMsg, time);
    }

    public void reportPageOpen(String pageName, String pageUrl) {
        tracker.reportPageOpen(pageName, pageUrl);
    }

    /**
     * 使用默认的appId初始化tracker
     */
    public void initDefaultTracker(boolean agreePrivacy) {
        // Initialises under app id "228", the one engine events are sent to.
        tracker.initDefaultTracker(agreePrivacy);
    }

    /**
     * 为指定的appId初始化tracker
     */
    public void initTracker(String admAppId, boolean agreePrivacy) {
        tracker.initTracker(admAppId, agreePrivacy);
    }

    /**
     * 页面打开放弃启动上报
     */
    public void reportLaunchAborted(WXErrorCode wxErrorCode, HashMap<String, String> hashMap) {
        // Aborted launches share the timing fields of the other launch reports, with result 3.
        tracker.reportLaunch(3, describeError(wxErrorCode), hashMap);
    }
}
