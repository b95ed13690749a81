/*
 * Holds an analytics event's name and value, and turns a batch of collected entries into the
 * one-entry parameter map that ExposeBatch hands to the reporter; getLabel returns the same string
 * as getName.
 */
package com.vivo.expose.model;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.expose.core.ExposeLog;

public class AnalyticsEvent {
    private String name;
    private String value;

    public AnalyticsEvent(@NonNull String name, @NonNull String value) {
        this.name = name;
        this.value = value;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public String getLabel() {
        return name;
    }

    /**
     * Builds {"name": getValue(), "value": the array} and returns its text under the single key
     * "exposure"; if a put fails, whatever was stored so far is still logged and returned.
     */
    public HashMap<String, String> toExposureMap(JSONArray analyticsExpArray) {
        JSONObject analyticsExpData = new JSONObject();
        try {
            analyticsExpData.put("name", getValue());
            analyticsExpData.put("value", analyticsExpArray);
        }catch(Exception e) {
            ExposeLog.logDebug("AnalyticsEvent", "reportStatData JSONException");
        }
        ExposeLog.logDebug("AnalyticsEvent", "report analyticsExpData " + analyticsExpData);
        HashMap<String, String> ret = new HashMap<>();
        ret.put("exposure", analyticsExpData.toString());
        return ret;
    }
}
