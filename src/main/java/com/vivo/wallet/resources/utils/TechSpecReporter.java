/*
 * Builds flat String-to-String maps for technical events and sends each one through
 * DataReporter.trackSingleEvent under a single event id, with the current time in milliseconds as
 * a string and "0" as the next two arguments. Each report method sets its own business_type and
 * fills the remaining keys from its arguments; most also log the map as JSON first. App-version
 * reports stop once the app version code equals reportedVersion, a value cached in memory and
 * written to WalletStore by setReportedVersion.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.NetQuality;

import java.util.Map;

import analytics.DataReporter;
import app.monitor.UrlUtils;

public class TechSpecReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means not yet loaded; the first reportAppVersionResult call replaces it with the stored
     * value, which defaults to 0 when nothing was saved.
     */
    private static int reportedVersion = -1;

    public static void reportNetQuality(String event, String shortUrl, NetQuality quality) {
        if (PatchProxy.proxy(new Object[]{event, shortUrl, quality}, null, changeQuickRedirect, true, 12292, new Class[]{String.class, String.class, NetQuality.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null quality sends nothing; shortUrl is not checked and is passed to UrlUtils as it
        // is.
        if (quality == null) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("business_type", "50");
        params.put("event_type", event);
        // shortUrl holds the result of UrlUtils.stripQuery, while shortOriginUrl keeps the
        // unchanged input.
        params.put("shortUrl", UrlUtils.stripQuery(shortUrl));
        params.put("shortOriginUrl", shortUrl);
        params.put("h5_spm", UrlUtils.getQueryParam(shortUrl, "h5_spm"));
        // The three NetQuality getters are converted with String.valueOf, so every map value is a
        // String.
        params.put("net_quality", String.valueOf(quality.getQuality()));
        params.put("net_time", String.valueOf(quality.getTime()));
        params.put("net_way", String.valueOf(quality.getWay()));

        LogUtils2.info("TechSpecDataReport", new Gson().toJson(params));
        DataReporter.trackSingleEvent("00599|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportShortUrl(String shortUrl) {
        if (PatchProxy.proxy(new Object[]{shortUrl}, null, changeQuickRedirect, true, 12293, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty shortUrl sends nothing.
        if (TextUtils.isEmpty(shortUrl)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("business_type", "90");
        params.put("event_type", "901");
        params.put("shortUrl", UrlUtils.stripQuery(shortUrl));
        params.put("shortOriginUrl", shortUrl);
        params.put("h5_spm", UrlUtils.getQueryParam(shortUrl, "h5_spm"));

        LogUtils2.info("TechSpecDataReport", new Gson().toJson(params));
        DataReporter.trackSingleEvent("00599|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportAppEvent(String eventType, String result) {
        if (PatchProxy.proxy(new Object[]{eventType, result}, null, changeQuickRedirect, true, 12287, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports only when VisitorModeManager says the visitor is restricted; otherwise it
        // returns without reporting.
        if (!VisitorModeManager.getInstance().isVisitorRestricted()) {
            return;
        }
        reportAppVersionResult(eventType, result, "", "");
    }

    public static void reportAppVersionResult(String eventType, String result, String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{eventType, result, errorCode, errorMsg}, null, changeQuickRedirect, true, 12288, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored value is read once and then kept in the static field.
        if (reportedVersion == -1) {
            reportedVersion = WalletStore.getInt("robust_un_report_app_version", 0, true);
        }
        // For example, with 0 stored and an app version code of 120, the report is sent. After
        // setReportedVersion(120), every later call returns here until the version code changes.
        if (reportedVersion == AppUtils.getInstance().getAppVersionCode()) {
            return;
        }
        // The initial capacity of 5 matches the five keys put below.
        Map<String, String> params = new ArrayMap<>(5);
        params.put("business_type", "10");
        params.put("event_type", eventType);
        params.put("result", result);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);

        LogUtils2.info("TechSpecDataReport", new Gson().toJson(params));
        DataReporter.trackSingleEvent("00599|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportTemplateLoad(String event, String shortUrl, String shortOriginUrl, String templateUrl, String h5Spm, String result, String loadTime) {
        if (PatchProxy.proxy(new Object[]{event, shortUrl, shortOriginUrl, templateUrl, h5Spm, result, loadTime}, null, changeQuickRedirect, true, 12290, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the short-URL reports, every value here comes straight from the arguments, with
        // no null check and no URL handling.
        Map<String, String> params = new ArrayMap<>();
        params.put("business_type", "30");
        params.put("event_type", event);
        params.put("shortUrl", shortUrl);
        params.put("shortOriginUrl", shortOriginUrl);
        params.put("templateUrl", templateUrl);
        params.put("h5_spm", h5Spm);
        params.put("result", result);
        params.put("loadTime", loadTime);

        LogUtils2.info("TechSpecDataReport", new Gson().toJson(params));
        DataReporter.trackSingleEvent("00599|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportMap(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 12289, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // The fixed keys go in first, so a business_type or event_type inside params replaces them
        // through putAll. Unlike the other report methods, this one writes no log line.
        Map<String, String> map = new ArrayMap<>();
        map.put("business_type", "20");
        map.put("event_type", "201");
        map.putAll(params);

        DataReporter.trackSingleEvent("00599|033", String.valueOf(System.currentTimeMillis()), "0", map);
    }

    public static void reportShortUrlEvent(String event, String shortUrl) {
        if (PatchProxy.proxy(new Object[]{event, shortUrl}, null, changeQuickRedirect, true, 12291, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("business_type", "40");
        params.put("event_type", event);
        params.put("shortUrl", UrlUtils.stripQuery(shortUrl));
        params.put("shortOriginUrl", shortUrl);
        params.put("h5_spm", UrlUtils.getQueryParam(shortUrl, "h5_spm"));

        LogUtils2.info("TechSpecDataReport", new Gson().toJson(params));
        DataReporter.trackSingleEvent("00599|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void setReportedVersion(int version) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(version)}, null, changeQuickRedirect, true, 12286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writing to WalletStore as well lets a fresh process, where the field starts at -1, load
        // the same value.
        reportedVersion = version;
        WalletStore.putInt("robust_un_report_app_version", version, true);
    }
}
