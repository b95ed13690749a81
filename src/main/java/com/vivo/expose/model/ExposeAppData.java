package com.vivo.expose.model;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The exposure record of one list item: the analytics parameters that go with it, whether it is on
 * screen now, and how many exposures are waiting to be reported.
 */
public class ExposeAppData {

    /**
     * getAnalyticsEventHashMap returns this map itself, so callers' changes show up in every later
     * report.
     */
    private final HashMap<String, String> analyticsEventHashMap = new HashMap<>();
    private String debugDescribe = "";
    private boolean hasOnceExpose;
    private boolean exposing;
    private long exposeStartTime;
    private int pendingCount;

    public void putAnalytics(String key, String value) {
        analyticsEventHashMap.put(key, value);
    }

    public HashMap<String, String> getAnalyticsEventHashMap() {
        return analyticsEventHashMap;
    }

    public String getDebugDescribe() {
        return debugDescribe;
    }

    public void setDebugDescribe(String debugDescribe) {
        this.debugDescribe = debugDescribe == null ? "" : debugDescribe;
    }

    public boolean isHasOnceExpose() {
        return hasOnceExpose;
    }

    public void setHasOnceExpose(boolean hasOnceExpose) {
        this.hasOnceExpose = hasOnceExpose;
    }

    /**
     * Moves the item into or out of the exposed state; answers whether the state changed. Leaving it
     * counts one exposure for the next report.
     */
    public synchronized boolean setExpStatus(boolean expose, ExposeItem item, ExposeAppData data) {
        // A repeated state, for example two shows in a row, neither counts nor resets the start
        // time.
        if (exposing == expose) {
            return false;
        }
        exposing = expose;
        if (expose) {
            exposeStartTime = System.currentTimeMillis();
        } else {
            // One exposure counts only when the item leaves the screen.
            pendingCount++;
        }
        return true;
    }

    public JSONObject toJsonObjectOnceExpose() {
        JSONObject json = toJsonObject(analyticsEventHashMap);
        try {
            // Every pending entry carries the start of the latest exposure. An item never shown
            // gets the current time.
            json.put("exposeTime", exposeStartTime > 0 ? exposeStartTime : System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static JSONObject toJsonObject(@Nullable HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // An entry JSONObject refuses is left out; the others are kept.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    /**
     * Adds one entry per pending exposure of data to dataParams, and its analytics to statParams when
     * given, then resets the count; answers how many were added.
     */
    public static int appendParamAndResetCount(ExposeAppData data, JSONArray dataParams, @Nullable JSONArray statParams) {
        // Same monitor as setExpStatus, so no exposure ending during the loop is lost by the
        // reset. For example, three show-hide cycles give count 3, three entries and then 0.
        synchronized (data) {
            int count = data.pendingCount;
            for (int i = 0; i < count; i++) {
                dataParams.put(data.toJsonObjectOnceExpose());
                if (statParams != null) {
                    statParams.put(toJsonObject(data.analyticsEventHashMap));
                }
            }
            data.pendingCount = 0;
            return count;
        }
    }
}
