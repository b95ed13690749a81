/*
 * Accumulates two kinds of JSON entries for one ExposeItem and sends each kind through an
 * ExposeReporter. ExposeTracker adds entries while recording and calls both flush methods once per
 * flush. The arrays are never emptied here, so the tracker drops the whole batch afterwards.
 */
package com.vivo.expose.model;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExposeBatch按ExposeItem收集曝光数据与分析事件数据
 */
public class ExposeBatch {
    private ExposeItem item;
    private final JSONArray exposeEntries = new JSONArray();
    private final JSONArray analyticsEntries = new JSONArray();

    public ExposeBatch(ExposeItem item) {
        this.item = item;
    }

    public void addAnalytics(JSONObject entry) {
        if (entry == null) return;
        this.analyticsEntries.put(entry);
    }

    public void addExpose(JSONObject entry) {
        if (entry == null) return;
        this.exposeEntries.put(entry);
    }

    /**
     * Sends the entries wrapped under the date string: date "D" with two entries gives
     * {"D":[e1,e2]}, sent with the item's sourceId and extra params; an empty list sends nothing.
     */
    public void flushExpose(String date, @NonNull ExposeReporter reporter) {
        if(this.exposeEntries.length() == 0) return;
        JSONObject exposureObject = new JSONObject();
        try {
            exposureObject.put(date, this.exposeEntries);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String sourceId = this.item.getSourceId();
        final String datas = exposureObject.toString();
        final HashMap<String, String> extraParams = this.item.getExtraParams();
        reporter.reportEvent(sourceId, datas, extraParams);
    }

    /**
     * Skipped when nothing was collected or the item has no event. Report params are merged after
     * the "exposure" key, so a report param with that name replaces it.
     */
    public void flushAnalytics(@NonNull ExposeReporter reporter) {
        if(this.analyticsEntries.length() == 0) return;
        final AnalyticsEvent event = this.item.getEvent();
        if(event == null) return;
        HashMap<String, String> analyticsExpMap = event.toExposureMap(this.analyticsEntries);
        HashMap<String, String> analyticsExtraParams = this.item.getReportParams();
        if(analyticsExtraParams != null) {
            analyticsExpMap.putAll(analyticsExtraParams);
        }
        reporter.reportAnalytics(event.getLabel(), analyticsExpMap);
    }
}
