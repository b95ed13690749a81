/*
 * Counts exceptions per app id and per exception class name, keeping the counts in persisted
 * fields. It sends them as a single warning event once the stored day or SDK version no longer
 * matches. Recording and checking run as runnables posted to one handler, so the count map and the
 * fields change on that handler's thread. Each new exception rewrites exceptInfo as JSON and saves
 * it. check2Report compares the stored date and version with today and 3408, and on a mismatch it
 * reports the old counts and starts over empty.
 */
package com.vivo.analytics.warn;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.analytics.core.utils.DateUtil;
import com.vivo.analytics.database.BaseStatistics;
import com.vivo.analytics.database.ModuleTag;
import com.vivo.analytics.database.ParamKey;
import com.vivo.analytics.dispatch.AnalyticsTracker;
import com.vivo.analytics.internal.handler.BaseHandler;
import com.vivo.analytics.logging.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleTag("analytics_warn")
public class WarnExceptionCache extends BaseStatistics {
    static final String KEY_EXCEPT_DATE = "except_date";
    static final String KEY_EXCEPT_INFO = "except_info";
    static final String KEY_PROCESS_NAME = "process_name";
    static final String KEY_SDK_VERSION = "sdk_version";
    private static final String TAG = "WarnExceptionCache";
    public static final String KEY_CIPHER = "cipher";
    /**
     * Maps an app id to a map from exception simple class name to count, for example app1 ->
     * {IOException=2, NullPointerException=1}. exceptInfo is its serialized form.
     */
    final ConcurrentHashMap<String, Map<String, Integer>> exceptionCountMap = new ConcurrentHashMap<>();
    @ParamKey("except_info")
    String exceptInfo = null;
    @ParamKey("except_date")
    private String exceptDate = null;
    private String processName;
    @ParamKey("sdk_version")
    private String sdkVersion = null;
    InnerHandler handler;

    /**
     * Returns true for every message code and acts on none of them. The cache uses it only to post
     * runnables onto its looper.
     */
    public static class InnerHandler extends BaseHandler<Object> {
        public InnerHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected boolean handle(int what, Object obj) {
            return true;
        }

        @Override
        protected String getTag() {
            return "InnerHandler";
        }
    }

    WarnExceptionCache(Context context, String processName) {
        super(context, processName, "");
        load(true);
        this.exceptionCountMap.clear();
        // Rebuilds the map from exceptInfo after load(true), so the in-memory counts and their
        // string form agree from the start. An empty exceptInfo leaves the map empty.
        HashMap<String, Map<String, Integer>> tmp = parseExceptionInfo(this.exceptInfo);
        if (tmp != null) {
            this.exceptionCountMap.putAll(tmp);
        }
        if (Logger.DEBUG) {
            Logger.d(TAG, "init exceptionInfo: " + this.exceptInfo);
        }
        this.processName = processName;
        // Threads without a looper use the looper of a started worker thread for the handler
        Looper looper = Looper.myLooper();
        if (looper == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            looper = thread.getLooper();
        }
        this.handler = new InnerHandler(looper);
    }

    /**
     * Builds a two-level string in which the outer JSON object maps each app id to the string form
     * of an inner object of counts, for example {"app1":"{\"IOException\":2}"}. Apps with empty
     * maps are left out, and an empty map gives an empty string.
     */
    private String serializeExceptionInfo() {
        JSONObject jsonObject = null;
        if (!this.exceptionCountMap.isEmpty()) {
            jsonObject = new JSONObject();
            for (Map.Entry<String, Map<String, Integer>> entry : this.exceptionCountMap.entrySet()) {
                String appId = entry.getKey();
                Map<String, Integer> exceptionMap = entry.getValue();
                if (!(exceptionMap == null || exceptionMap.isEmpty())) {
                    JSONObject exceptionInfo = new JSONObject();
                    try {
                        for (Map.Entry<String, Integer> exceptionEntry : exceptionMap.entrySet()) {
                            exceptionInfo.put(exceptionEntry.getKey(), exceptionEntry.getValue().intValue());
                        }
                        jsonObject.put(appId, exceptionInfo.toString());
                    } catch (JSONException e) {
                        Logger.e(TAG, "JSONException when put exceptionMap. ", e);
                    }
                }
            }
            if (Logger.DEBUG) {
                Logger.info(TAG, "getExceptionInfo:" + jsonObject);
            }
        }
        return jsonObject != null ? jsonObject.toString() : "";
    }

    /**
     * Only posts the work. The count changes later on the handler thread, so a read right after
     * this call may not see it yet.
     */
    void addException(final String appId, final Exception e) {
        if (Logger.DEBUG) {
            Logger.d(TAG, "addException: " + e.getMessage());
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                WarnExceptionCache.this.doRecordException(appId, e);
            }
        });
    }

    public void checkAndReportAsync() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                WarnExceptionCache.this.check2Report(false);
            }
        });
    }

    private void doRecordException(String appId, Exception e) {
        // Null exceptions and empty app ids are ignored.
        if (e != null && !TextUtils.isEmpty(appId)) {
            Map<String, Integer> typeExceptionMap;
            if (this.exceptionCountMap.containsKey(appId)) {
                typeExceptionMap = this.exceptionCountMap.get(appId);
            } else {
                typeExceptionMap = new HashMap<>();
                this.exceptionCountMap.put(appId, typeExceptionMap);
            }
            String exceptionType = e.getClass().getSimpleName();
            int count = 1;
            // A second IOException for app1 raises its count from 1 to 2. If the stored value
            // cannot be read, the count falls back to 1 and overwrites the entry.
            if (!(typeExceptionMap == null || !typeExceptionMap.containsKey(exceptionType))) {
                try {
                    count = typeExceptionMap.get(exceptionType).intValue() + 1;
                } catch (Exception ex) {
                    Logger.warn(TAG, "typeExceptionMap.get(" + exceptionType + ") Exception. ", e);
                }
            }
            typeExceptionMap.put(exceptionType, count);
            // The date and version are set only when empty, so they keep the values from the first
            // exception of the period. check2Report later compares them to notice a new day or SDK
            // version.
            if (TextUtils.isEmpty(this.exceptDate)) {
                this.exceptDate = DateUtil.today();
            }
            if (TextUtils.isEmpty(this.sdkVersion)) {
                this.sdkVersion = String.valueOf(3408);
            }
            // exceptInfo is rewritten after every count change so the saved form matches the map.
            // Calling check2Report with true then saves it.
            this.exceptInfo = serializeExceptionInfo();
            check2Report(true);
        }
    }

    // Reports the stored counts once the day or the SDK version has changed
    private void check2Report(boolean hasNewException) {
        // Example: counts are stored under an earlier day and today is a new day, so needReport is
        // true. The old counts, date and version are sent, then the map and exceptInfo are cleared
        // and the date and version are set to today and 3408. With nothing stored, no report is
        // sent however old the date is.
        boolean needReport = false;
        String oldExceptionInfo = this.exceptInfo;
        WarnEvent warnEvent;
        if (!TextUtils.isEmpty(oldExceptionInfo) && (!DateUtil.today().equals(this.exceptDate) || !String.valueOf(3408).equals(this.sdkVersion))) {
            needReport = true;
        }
        if (needReport) {
            // The event is built from the fields before they are reset below, so it carries the
            // old counts, date and version.
            warnEvent = new WarnEvent("00012|065", buildReportParams(this.exceptInfo));
            AnalyticsTracker.getInstance().reportDelay("65", warnEvent);
            this.exceptionCountMap.clear();
            this.exceptInfo = null;
            this.exceptDate = DateUtil.today();
            this.sdkVersion = String.valueOf(3408);
        }
        Boolean commit = null;
        // Saves only after a new count or after a reset that followed a report. A check that finds
        // nothing to report writes nothing.
        if (hasNewException || needReport) {
            commit = save();
        }
        if (Logger.DEBUG) {
            Logger.d(TAG, "check2Report,forceUpdate: " + hasNewException + ", needReport:" + needReport + ", commit:" + commit + ", exceptionInfo:" + oldExceptionInfo);
        }
    }

    /**
     * sdk_version and except_date are always put into the params. except_info and process_name are
     * added only when non-empty.
     */
    private Map<String, String> buildReportParams(String exceptInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_version", this.sdkVersion);
        params.put("except_date", String.valueOf(this.exceptDate));
        if (!TextUtils.isEmpty(exceptInfo)) {
            params.put("except_info", exceptInfo);
        }
        if (!TextUtils.isEmpty(this.processName)) {
            params.put("process_name", this.processName);
        }
        return params;
    }

    /**
     * Accepts each app's value either as a string holding JSON or as a nested object, and any
     * other type skips that app. Each count may be a string or an Integer, and other types are
     * skipped. An empty input returns null. On a JSON error the apps parsed so far are kept and
     * returned.
     */
    private HashMap<String, Map<String, Integer>> parseExceptionInfo(String exceptionInfo) {
        if (TextUtils.isEmpty(exceptionInfo)) {
            return null;
        }
        HashMap<String, Map<String, Integer>> infoMap = new HashMap<>();
        try {
            JSONObject exceptJson = new JSONObject(exceptionInfo);
            Iterator<String> keys = exceptJson.keys();
            while (keys.hasNext()) {
                String appId = keys.next();
                Object appObj = exceptJson.get(appId);
                JSONObject appJo = null;
                if (appObj instanceof String) {
                    appJo = new JSONObject((String) appObj);
                } else if (appObj instanceof JSONObject) {
                    appJo = (JSONObject) appObj;
                } else {
                    appJo = null;
                }
                if (appJo != null) {
                    Map<String, Integer> exceptionsMap = new HashMap<>();
                    Iterator<String> exKeys = appJo.keys();
                    while (exKeys.hasNext()) {
                        String et = exKeys.next();
                        Object valueObj = appJo.get(et);
                        Integer ci = null;
                        if (valueObj instanceof String) {
                            ci = Integer.parseInt((String) valueObj);
                        } else if (valueObj instanceof Integer) {
                            ci = (Integer) valueObj;
                        }
                        if (ci != null) {
                            exceptionsMap.put(et, ci);
                        }
                    }
                    infoMap.put(appId, exceptionsMap);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Exception when parseExceptionInfo:" + exceptionInfo, e);
        }
        return infoMap;
    }
}
