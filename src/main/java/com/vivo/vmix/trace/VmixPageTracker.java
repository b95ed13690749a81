/*
 * Builds and sends the engine's own analytics events (init, launch, JS bundle download and page
 * open) under app id "228", merging a common parameter map into each. It also forwards
 * script-supplied single and trace events to VivoEventReporter. The constructor fills the common
 * map once, and addCommonParam can extend it later. Each report method builds a fresh map, logs it
 * with VLog, and catches and logs any exception instead of throwing. None of the report methods
 * initialise the SDK; that happens only through initTracker or initDefaultTracker.
 */
package com.vivo.vmix.trace;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.single.SingleEvent;

import java.util.HashMap;
import java.util.Map;

import app.util3.DeviceUtils2;
import app.util3.ProcessBitness;

import vivo.util.VLog;

/**
 * vmix page tracker,绑定在上下文。
 */
public class VmixPageTracker {

    private final String tag = "VMIX_Weex_Tracker";
    /**
     * Parameters copied into every engine event; filled in the constructor and by addCommonParam.
     */
    private final Map<String, String> commonParams;
    private final Context appContext;
    private final int type;

    { // init code block to avoid NPE on initializing
        // Created in an initializer block, which runs before the constructor body, so
        // initCommonParams can write to it.
        commonParams = new HashMap<>();
    }

    public VmixPageTracker(int type, Context appContext) {
        if (appContext == null) {
            // A null context fails fast with an unchecked exception, so the tracker is never built
            // without one.
            throw new RuntimeException("engine init has not been called");
        }
        this.type = type;
        // Only the application context is kept, not the context passed in.
        this.appContext = appContext.getApplicationContext();
        this.initCommonParams();
    }

    /**
     * Maps process bitness to a code: 32 gives 1, 64 gives 2, and any other value gives 3.
     */
    private int getAbiType() {
        int bitness = ProcessBitness.getBitness();
        if (bitness == 32) {
            return 1;
        } else if (bitness == 64) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Both getters return an empty string for a null context rather than failing.
     */
    private String getPackageName(Context context) {
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }

    private String getAppVersion(Context context) {
        if (context != null) {
            return DeviceUtils2.getVersionCode(context);
        }
        return "";
    }

    private String getSdkVersion() {
        return String.valueOf(1233L);
    }

    /**
     * Drops the query string: "a/b?x=1" becomes "a/b", and a URL without "?" is returned whole.
     */
    private String stripQuery(String url) {
        try {
            int i = url.contains("?") ? url.indexOf("?") : url.length();
            return url.substring(0, i);
        } catch (Exception ignored) {
            // A null url throws inside the try and comes back as null, which callers then treat as
            // empty.
            return url;
        }
    }

    private void sendImmediateEvent(String eventId, Map<String, String> params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // No event is sent while DeviceUtils2's init flag reads true.
        if (DeviceUtils2.getInitFlag().get()) {
            return;
        }
        // Every engine event goes to app id "228" with the current time in milliseconds as its
        // start time and an empty duration.
        VivoSDKTracker.onImmediateEvent(
                "228",
                new SingleEvent(
                        eventId,
                        Long.toString(System.currentTimeMillis()),
                        "",
                        params
                )
        );
    }

    /**
     * vmix_type and abi_type are stored as decimal strings, so type 1 becomes "1".
     */
    private void initCommonParams() {
        commonParams.put("vmix_type", "" + type);
        commonParams.put("abi_type", "" + getAbiType());
        commonParams.put("vmix_app_version", getAppVersion(appContext));
        commonParams.put("vmix_app_pkg", getPackageName(appContext));
        commonParams.put("vmix_sdk_version", getSdkVersion());
    }

    /**
     * Called before any event-specific put, so an event key overrides a common key of the same
     * name.
     */
    private void putCommonParams(HashMap<String, String> params) {
        params.putAll(commonParams);
    }

    /**
     * A null value is ignored, so a key cannot be cleared this way; a repeated key replaces the
     * old value.
     */
    public void addCommonParam(String key, String value) {
        if (value != null) {
            commonParams.put(key, value);
        }
    }

    /**
     * Returns defVal for null, empty or non-numeric text: "42" gives 42, while "4x" gives defVal.
     */
    long parseLongOrDefault(String str, long defVal) {
        try {
            return !TextUtils.isEmpty(str) ? Long.parseLong(str) : defVal;
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * The two script paths bypass the common parameters and use the caller's app id.
     */
    public void reportSingleEvent(String appId, String eventId, String startTime, String duration, Map<String, String> params, boolean isDelay) {
        VivoEventReporter.sendSingleEvent(appId, eventId, startTime, duration, params, isDelay);
    }

    public void reportTraceEvent(String appId, String eventId, int type, Map<String, String> params, Map<String, String> preParams, boolean interceptPierce, boolean isDelay) {
        VivoEventReporter.sendTraceEvent(appId, eventId, type, params, preParams, interceptPierce, isDelay);
    }

    /**
     * Timings are differences of stage timestamps taken from hashMap; a missing load stage
     * defaults to start, and a missing render stage defaults to load. Example: start 100, no load,
     * and render 250 give download 0, render 150 and page 150. A null hashMap throws inside the
     * try, so only an error is logged.
     */
    public void reportLaunch(int result, String failedInfo, HashMap<String, String> hashMap) {
        try {
            long vmixStageCreate = parseLongOrDefault(hashMap.get("vmix_stage_create"), 0);
            long vmixStageStart = parseLongOrDefault(hashMap.get("vmix_stage_start"), 0);
            long vmixStageLoad = parseLongOrDefault(hashMap.get("vmix_stage_load"), vmixStageStart);
            long vmixStageRender = parseLongOrDefault(hashMap.get("vmix_stage_render"), vmixStageLoad);

            long downLoadTime = vmixStageLoad - vmixStageStart;
            long renderTime = vmixStageRender - vmixStageLoad;
            long pageTime = vmixStageRender - vmixStageStart;

            HashMap<String, String> params = new HashMap<>();
            putCommonParams(params);
            params.put("vmix_page_result", "" + result);
            params.put("vmix_page_download_time", "" + downLoadTime);
            params.put("vmix_page_render_time", "" + renderTime);
            params.put("vmix_page_time", "" + pageTime);

            // total page cost
            if (vmixStageCreate > 0) {
                // Total time needs a positive create stamp; with create 40 and render 250 it is
                // 210.
                params.put("vmix_page_total_time", "" + (vmixStageRender - vmixStageCreate));
            }

            if (!TextUtils.isEmpty(failedInfo)) {
                params.put("vmix_page_failed_msg", failedInfo);
            }

            String pageName = hashMap.get("vmix_page_name");
                // A missing page name or URL is reported as "test" or "test_url" rather than left
                // out.
                params.put("vmix_page_name", !TextUtils.isEmpty(pageName)?pageName:"test");

            String pageUrl = hashMap.get("vmix_page_url");
            pageUrl = stripQuery(pageUrl);
            if (!TextUtils.isEmpty(pageUrl)) {
                params.put("vmix_page_url", pageUrl);
            }else {
                params.put("vmix_page_url", "test_url");
            }

            String jsType = hashMap.get("vmix_js_type");
            if (!TextUtils.isEmpty(jsType)) {
                params.put("vmix_js_type", jsType);
            }

            VLog.d(tag, "vmixLaunch：" + params);
            // Launch, open, bundle download and init each use their own event id.
            sendImmediateEvent("00001|228", params);
        } catch (Exception e) {
            VLog.e(tag, "vmixLaunch：" + e);
        }
    }

    /**
     * 初始化事件
     *
     * @param result     是否成功
     * @param failedInfo 失败信息
     */
    public void reportInit(int result, String failedInfo, String soPath, long time) {
        // Unlike launch reports, a missing failure message is reported as "success", and a missing
        // so path is left out.
        try {
            HashMap<String, String> params = new HashMap<>();
            putCommonParams(params);
            params.put("vmix_init_result", "" + result);
            params.put("vmix_init_time", "" + time);
            if (!TextUtils.isEmpty(failedInfo)) {
                params.put("vmix_init_failed_msg", failedInfo);
            } else {
                params.put("vmix_init_failed_msg", "success");
            }
            if (!TextUtils.isEmpty(soPath)) {
                params.put("vmix_so_path", soPath);
            }
            VLog.d(tag, "vmixInit：" + params);
            sendImmediateEvent("00004|228", params);
        } catch (Exception e) {
            VLog.e(tag, "vmixInit：" + e);
        }
    }

    /**
     * 上报js下载状态数据
     */
    public void reportJsBundleDownload(int result, String pageName, String pageUrl, String errorMsg, long time) {
        // Same shape as reportInit: the message defaults to "success", and the page name and URL
        // get the same fallbacks as in launch reports.
        try {
            HashMap<String, String> params = new HashMap<>();
            putCommonParams(params);
            params.put("jsbundle_download_result", "" + result);
            params.put("jsbundle_download_time", "" + time);

            if (!TextUtils.isEmpty(errorMsg)) {
                params.put("jsbundle_download_failed_msg", errorMsg);
            } else {
                params.put("jsbundle_download_failed_msg", "success");
            }

            if (!TextUtils.isEmpty(pageName)) {
                params.put("vmix_page_name", pageName);
            }else {
                params.put("vmix_page_name", "test");
            }

            pageUrl = stripQuery(pageUrl);
            if (!TextUtils.isEmpty(pageUrl)) {
                params.put("vmix_page_url", pageUrl);
            }else {params.put("vmix_page_url", "test_url");
            }

            VLog.d(tag, "vmixLoadJsBundle：" + params);
            sendImmediateEvent("00003|228", params);
        } catch (Exception e) {
            VLog.e(tag, "vmixLoadJsBundle：" + e);
        }
    }

    /**
     * 页面打开上报
     *
     * @param pageName 页面名称
     * @param pageUrl  页面URL
     */
    public void reportPageOpen(String pageName, String pageUrl) {
        try {
            HashMap<String, String> params = new HashMap<>();
            putCommonParams(params);
            if (!TextUtils.isEmpty(pageName)) {
                params.put("vmix_page_name", pageName);
            }else {
                params.put("vmix_page_name", "test");
            }

            // The URL is stripped of its query before the empty check, so "?a=1" alone ends up as
            // "test_url".
            pageUrl = stripQuery(pageUrl);
            if (!TextUtils.isEmpty(pageUrl)) {
                params.put("vmix_page_url", pageUrl);
            }else {
                params.put("vmix_page_url", "test_url");
            }
            VLog.d(tag, "vmixOpen：" + params);
            sendImmediateEvent("00002|228", params);
        } catch (Exception e) {
            VLog.e(tag, "vmixOpen：" + e);
        }
    }

    /**
     * use the default appId "228" as admAppId
     *
     * @param agreePrivacy whether user has allowed permission to read android id etc.
     */
    public void initDefaultTracker(boolean agreePrivacy) {
        // Uses the same app id that engine events are sent under.
        this.initTracker("228", agreePrivacy);
    }

    /**
     * initialize vivo analytics sdk tracker
     *
     * @param admAppId     自定义事件所使用的 appId
     * @param agreePrivacy whether user has allowed permission to read android id etc.
     */
    public void initTracker(String admAppId, boolean agreePrivacy) {
        // Initialisation happens once per app id; see VivoEventReporter.initTracker.
        VivoEventReporter.initTracker(appContext, admAppId, agreePrivacy);
    }

}
