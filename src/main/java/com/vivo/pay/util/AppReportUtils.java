/*
 * Sends two analytics events through DataReporter: the source parameters of an incoming link, and
 * how long a page stayed visible.
 */
package com.vivo.pay.util;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.vivo.wallet.base.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import app.common.WebViewDataReport;

import analytics.DataReporter;

public class AppReportUtils {

    /**
     * 上报来源
     */
    public static void reportSourceLink(Uri uri) {
        Map<String, String> reportMap = new HashMap<>();
        // Any exception, such as a null or opaque uri, is only logged. The event is still sent
        // with whatever entries were added before it, and missing parameters are stored as null
        // values.
        try {
            String source = uri.getQueryParameter("source");
            String page = uri.getQueryParameter("page");
            String target = uri.getPath();
            String webUrl = uri.getQueryParameter("web_url");
            reportMap.put("source", source);
            reportMap.put("page", page);
            reportMap.put("target", target);
            reportMap.put("url", webUrl);
        } catch (Exception e) {
            LogUtils2.logWarn("AppReportUtils", "report Exception:" + e);
        }
        DataReporter.trackSingleEvent("00011|033", String.valueOf(System.currentTimeMillis()), "0", reportMap);
    }

    public static void reportPageDuration(String pageName, String pageUri,
                                          long startTime, long endTime) {
        if (!WebViewDataReport.isReportingDisabled()) {
            return;
        }
        Map<String, String> reportMap = new ArrayMap<>(4);
        reportMap.put("page_name", pageName);
        reportMap.put("url", pageUri);
        // Duration is end minus start as text, e.g. start 1000 and end 4500 give "3500", which is
        // sent both in the map and as the event value.
        String dur = String.valueOf(endTime - startTime);
        reportMap.put("duration", dur);
        DataReporter.trackSingleEvent("00078|033", String.valueOf(startTime), dur, reportMap);
    }


}
