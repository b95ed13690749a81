/*
 * Measures how many seconds of foreground time selected apps gain after a baseline is taken.
 * initAppUsage reads package names from JSON objects into packageList and stores each app's
 * current aggregated foreground time in initTimeCache. getUsageInfo later queries the same stats
 * again and reports the difference per package as a JSON array. Both go through queryUsageStats,
 * whose window always starts when this object was created. initAppUsage must therefore run before
 * getUsageInfo, or every package reports zero.
 */
package app.randomnum;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import galvezo.util.AppLog2;

import galvezo.core.PointManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取app打开的持续使用时长
 */
public class AppUsageRecord {
    /**
     * Fixed start of every query window; foreground totals are aggregated from this instant to the
     * current time.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Baseline foreground milliseconds per package, written by initAppUsage and read by
     * getUsageInfo; 0 means the package had no stats when the baseline was taken.
     */
    private final Map<String, Long> initTimeCache = new HashMap<>();
    private final List<String> packageList = new ArrayList<>();

    /**
     * Empty names and duplicates are skipped. A JSONException stops the loop, but names added
     * before it stay in the list.
     */
    private void parsePackageList(JSONArray list, List<String> packageList) {
        if (list == null) {
            return;
        }
        if (packageList == null) {
            packageList = new ArrayList<>();
        }
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.getJSONObject(i);
                if (jsonObject != null) {
                    String packageName = jsonObject.optString("package_name");
                    if (!TextUtils.isEmpty(packageName) && !packageList.contains(packageName)) {
                        AppLog2.debug("AppUsageRecord", "save package to cache: " + packageName);
                        packageList.add(packageName);
                    }
                }
            }
        } catch (JSONException e) {
            AppLog2.error("AppUsageRecord", "setPackageList error " + list);
        }
    }

    /**
     * Expects an array of package-name strings, unlike the objects initAppUsage takes; a null
     * array gives an empty string rather than "[]".
     */
    public String getUsageInfo(JSONArray list) throws JSONException {
        if (list == null) {
            return "";
        }
        AppLog2.debug("AppUsageRecord", "getUsageInfo: " + list);
        Map<String, UsageStats> packageName2UsageStats = queryUsageStats();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            String packageName = list.getString(i);
            JSONObject usageObject = new JSONObject();
            UsageStats targetUsageStats = packageName2UsageStats.get(packageName);
            AppLog2.debug("AppUsageRecord", "get UsageInfo form api:" + packageName + ", time = " + targetUsageStats);
            long usageTime = 0L;
            if (targetUsageStats != null) {
                Long initTime = initTimeCache.get(packageName);
                AppLog2.debug("AppUsageRecord", "get UsageInfo cache:" + packageName + ", time = " + initTime);
                // Without a baseline or without current stats, use_time stays 0. Example: baseline
                // 120000 ms and current total 300000 ms give (300000 - 120000) / 1000 = 180
                // seconds; integer division drops partial seconds.
                if (initTime != null) {
                    usageTime = (targetUsageStats.getTotalTimeInForeground() - initTime) / 1000;
                }
            }
            usageObject.put("package_name", packageName);
            usageObject.put("use_time", usageTime);
            jsonArray.put(usageObject);
        }
        return jsonArray.toString();
    }

    /**
     * Any failure, such as a missing service or a failed query, yields an empty map, so callers
     * treat every package as having no stats.
     */
    public Map<String, UsageStats> queryUsageStats() {
        try {
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) PointManager.getInstance().getContext4().getSystemService(Context.USAGE_STATS_SERVICE);
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss", Locale.getDefault());
            long beginTime = startTime;
            long endTime = System.currentTimeMillis();
            Log.d("AppUsageRecord", "beginTime=" + dateFormat.format(new Date(beginTime))
                    + " ,endTime=" + dateFormat.format(new Date(endTime)));
            Map<String, UsageStats> stats =
                    usageStatsManager.queryAndAggregateUsageStats(beginTime, endTime);
            return stats;
        } catch (Exception e) {
            AppLog2.errorWithError("AppUsageRecord", "queryUsageStats error", e);
            return new ArrayMap<>();
        }
    }

    public void initAppUsage(JSONArray array) {
        AppLog2.info("AppUsageRecord", "initAppUsage： " + array);
        parsePackageList(array, packageList);
        Map<String, UsageStats> packageName2UsageStats = queryUsageStats();
        for (String packageName : packageList) {

            // A package with no stats gets a 0 baseline, rewritten on each call, so its later
            // use_time is its whole total since this object was created.
            if (packageName2UsageStats.containsKey(packageName) == false) {
                initTimeCache.put(packageName, 0L);
                AppLog2.debug("AppUsageRecord", "not app history:" + packageName);
            } else {
                UsageStats targetUsageStats = packageName2UsageStats.get(packageName);
                if (targetUsageStats != null) {
                    AppLog2.info("AppUsageRecord", "has app history:" + packageName + ", time = " + targetUsageStats.getTotalTimeInForeground());
                    // An existing baseline is kept, so repeated calls do not reset the time
                    // already measured for apps that had stats.
                    if (initTimeCache.containsKey(packageName) == false) {
                        AppLog2.info("AppUsageRecord", "save to cache:" + packageName + ", time = " + targetUsageStats.getTotalTimeInForeground());
                        initTimeCache.put(packageName, targetUsageStats.getTotalTimeInForeground());
                    }
                } else {
                    AppLog2.error("AppUsageRecord", "queryUsageStats error, targetUsageStats is null. " + packageName);
                    initTimeCache.put(packageName, 0L);
                }
            }
        }
        AppLog2.info("AppUsageRecord", "mAppInitTimeCache size： " + initTimeCache.size());
    }

}
