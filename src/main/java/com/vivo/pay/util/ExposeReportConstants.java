/*
 * Routes exposure statistics from the ExposeItem reporter hook into DataReporter trace events.
 * registerCallback installs a reporter whose only active method is reportStat, which hands the
 * event id and map to parseExposeAnalytics. The other report methods do nothing, and the extra
 * params and token are null. The parser reads a JSON array under the map's exposure entry and
 * reports each element with a non-zero count as its own event.
 */
package com.vivo.pay.util;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.model.ExposeReporter;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Type;
import java.util.HashMap;

import analytics.DataReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExposeReportConstants {
    private static final ExposeReporter exposeCallback = new ExposeReporter() {
        @Override
        public void reportEvent(String event_id, String type, HashMap<String, String> exposeInfos) {

        }

        @Override
        public void reportItem(ExposeItem exposeItem, String s) {

        }

        @Override
        public void reportAppData(ExposeAppData exposeAppData, boolean b) {

        }

        @Override
        public void reportAnalytics(String s, HashMap<String, String> hashMap) {

        }

        @Override
        public void reportStat(@NonNull String s, @NonNull HashMap<String, String> map, String type) {
            LogUtils2.logDebug("ExposeReportConstants", "reportOnceExposeAnalytics " + s);
            reportExpose(s, map);

        }

        @Override
        public HashMap<String, String> getExtraParams() {
            return null;
        }

        @Override
        public String getToken() {
            return null;
        }
    };

    static void reportExpose(String eventId, HashMap map) {
        parseExposeAnalytics(eventId, map);
    }

    public static void registerCallback() {
        ExposeItem.setReporter(exposeCallback);
    }

    private static void parseExposeAnalytics(String eventId, HashMap<String, String> hashMap) {
        Gson gson = new Gson();
        try {
            String exposureStr = hashMap.get("exposure");
            JSONObject json = new JSONObject(exposureStr);
            JSONArray exposureArray = json.optJSONArray("value");
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // Elements are reported one by one, so an exception partway through stops the rest but
            // leaves earlier events sent. A missing exposure entry or value array also throws and
            // is caught below.
            for (int i = 0; i < exposureArray.length(); i++) {
                JSONObject o = exposureArray.getJSONObject(i);
                // A missing count reads as an empty string, which is not "0", so such elements are
                // reported; e.g. [{id:a,count:2,dur:300},{id:b,count:0}] sends one event with just
                // {id:a}.
                if (!"0".equals(o.optString("count"))) {
                    HashMap<String, String> params = gson.fromJson(o.toString(), type);
                    params.remove("count");
                    params.remove("dur");
                    DataReporter.trackTraceEventWithParams(eventId, params, 1);
                }
            }
        } catch (Exception e) {

            LogUtils2.logError("ExposeReportConstants", "parseExposeAnalytics error : ", e);
        }

    }
}
