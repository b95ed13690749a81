/*
 * Fetches crash-collection settings from a remote endpoint at most once per day, as judged by
 * DateUtils2.getDay, and saves them to SharedPreferences. The request carries the app's package,
 * version code, av and model, taken from the CollectorInfo held by
 * TaskConstants.collectorInfoHolder. Parsed values are written straight into the ConfigInfo held
 * by ConfigHolder, and the whole request-and-parse step sits in one try block. The save step runs
 * after that block whether or not parsing worked, and it records the current time. Once that write
 * is committed, no new fetch starts until getDay gives a different result.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.CrashConfig;
import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.http.UrlConfig;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.DateUtils2;
import com.vivo.ic.crashcollector.utils.SharedPrefsManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Implemented as a Runnable with no fields of its own. Every call to run reads its state again
 * from ConfigHolder, SharedPrefsManager and TaskConstants, so one instance can be run more than
 * once.
 */
public final class ConfigFetchTask implements Runnable {

    /**
     * Runs in four steps: check the day, fetch, save, publish. The day check decides whether
     * anything happens at all. When it passes, the fetch may or may not change configInfo, but the
     * save and publish steps after the try block run in both cases.
     */
    @Override
    public final void run() {
        // crashConfig is captured once here. Its settings object is the ConfigInfo that is changed
        // in place below, so any code holding that same object can see fields change one at a time
        // while run is still working.
        CrashConfig crashConfig = ConfigHolder.instance;

        SharedPreferences preferences = SharedPrefsManager.getInstance().prefs;
        // Stays 0 when there are no preferences or nothing has been stored yet. The day check then
        // compares today against whatever day getDay reports for time 0.
        long lastRequestTime = 0L;
        if (preferences == null) {
            // A null prefs is only logged. The code goes on, and the later writes are skipped one
            // by one by their null checks on the editor.
            VLog.e("CrashSDK ".concat("SharedPreferencesImpl"), "mSharePreferences is null ");
        } else {
            // This is the same key that the save step stamps with the current time. The 0 fallback
            // covers the case where it was never written.
            lastRequestTime = preferences.getLong("vivo_crashsdk_request_config_time", 0L);
        }

        //日期变化
        if (DateUtils2.getDay(lastRequestTime) != DateUtils2.getDay(System.currentTimeMillis())) {
            // Reached only when the day of the last request differs from today's. For example, a
            // request stamped late yesterday and a run now give two different getDay results, so
            // this branch fetches. A second run later today compares equal and skips everything
            // below, including every preference write.
            CrashLog.log("HttpRequest", "getConfigFromNginx");
            // configInfo is the live settings object, not a copy. Every assignment below changes
            // ConfigHolder's settings directly, and fields already assigned keep their new values
            // if a later step in the try block throws.
            ConfigInfo configInfo = crashConfig.settings;
            try {
                // collectorInfo may be null. In that case each of the four request values falls
                // back to an empty string rather than failing.
                CollectorInfo info = TaskConstants.collectorInfoHolder.collectorInfo;
                String strAppPackage = info == null ? "" : info.pkgName;
                // versionCode and av go through String.valueOf, while pkgName and model are put
                // into the map exactly as stored on the info object.
                String pkgVerCode = info == null ? "" : String.valueOf(info.versionCode);
                String av = info == null ? "" : String.valueOf(info.av);
                String model = info != null ? info.model : "";

                // The first key carries a fixed request code, and the other four describe the host
                // app. The server's reply depends on these five entries.
                HashMap<String, String> map = new HashMap<>();
                map.put("code", "CRASH0001");
                map.put("strAppPackage", strAppPackage);
                map.put("pkgVerCode", pkgVerCode);
                map.put("model", model);
                map.put("av", av);

                // When the response text is null or empty, all parsing is skipped. configInfo
                // keeps its previous values, yet the save step below still stamps today's time, so
                // a failed request is not retried until getDay gives a different result.
                String data = HttpReporter.postRequest(UrlConfig.browserUrl, map);
                if (!TextUtils.isEmpty(data)) {
                    //decode 配置文件
                    JSONObject top = new JSONObject(data);
                    JSONArray config;
                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // which sends control to the catch below. An empty array skips every
                    // assignment and leaves configInfo unchanged.
                    config = top.getJSONArray("data");
                    if (config != null && config.length() > 0) {
                        JSONObject item = null;
                        // Only the first element of "data" is used, and any further elements are
                        // ignored. The element is turned back into text and parsed again, so it
                        // must be a JSON object or its string form; otherwise the constructor
                        // throws into the catch.
                        item = new JSONObject(config.get(0).toString());
                        // Each setting is read through HttpReporter.optInt with a fallback
                        // argument for that key. For example, both restart counts get 50, the base
                        // delay 15, the hot-start interval 30, and the crash-log upload limit -1.
                        // All reads finish before any field is assigned, so anything thrown during
                        // them leaves configInfo untouched.
                        int hotStartRestartTimes = HttpReporter.optInt(item, "foreground_start_report_times", 50);
                        int backStartRestartTimes = HttpReporter.optInt(item, "back_start_report_times", 50);
                        int baseDelayTime = HttpReporter.optInt(item, "request_base_random_time", 15);
                        int hotStartInterval = HttpReporter.optInt(item, "hot_start_interval", 30);
                        // The enable flags default to 1 for hot start and 0 for ANR catching,
                        // hprof and upload. Nothing checks their range, so any integer the server
                        // sends is stored as given.
                        int hotStartCatchEnable = HttpReporter.optInt(item, "hot_start_enable", 1);
                        int anrCatchEnable = HttpReporter.optInt(item, "anr_catch_enable", 0);
                        int hprofEnable = HttpReporter.optInt(item, "hprof_enable", 0);
                        int uploadEnable = HttpReporter.optInt(item, "needUpload", 0);
                        int uploadMaxCount = HttpReporter.optInt(item, "maxUploadCount", 3);
                        int uploadMaxSize = HttpReporter.optInt(item, "maxUploadSize", 1024);
                        int uploadTimeOut = HttpReporter.optInt(item, "maxUploadTime", 30);
                        int uploadFailedCount = HttpReporter.optInt(item, "maxUploadFailedCount", 10);
                        int crashlogUploadLimit = HttpReporter.optInt(item, "crash_log_upload_limit_an", -1);

                        // This second group of camelCase keys feeds configInfo fields whose names
                        // differ from the keys. The pairings are set out at the assignments
                        // further down.
                        int backStartReportMergeLimit = HttpReporter.optInt(item, "backStartMergeLimit", 10);
                        int backStartReportInterval = HttpReporter.optInt(item, "backStartReportInterval", 24);
                        int webContainerReportValue = HttpReporter.optInt(item, "defaultValueReport", 1);
                        int dmpTagValue = HttpReporter.optInt(item, "dmpTagSize", 10);
                        int flashCrash = HttpReporter.optInt(item, "collectFlashCrash", 0);
                        // recrashTimeFrame falls back to 8 and recrashTimes to 4. Both end up in
                        // fields with other names, reportRetryLimit and uploadTimeout.
                        int recrashTimeFrame = HttpReporter.optInt(item, "recrashTimeFrame", 8);
                        int recrashTimes = HttpReporter.optInt(item, "recrashTimes", 4);
                        int neRecrashEnable = HttpReporter.optInt(item, "isNERecrashEnable", 0);

                        // The first seven fields are updated here, before the two SDK lists are
                        // parsed. If either parse throws, these seven keep their new values while
                        // the upload fields and everything after stay as they were.
                        configInfo.maxForegroundTimes = hotStartRestartTimes;
                        configInfo.maxBackTimes = backStartRestartTimes;
                        configInfo.requestBaseTime = baseDelayTime;
                        configInfo.hotStartInterval = hotStartInterval;
                        configInfo.hotStartEnable = hotStartCatchEnable;
                        configInfo.anrCatchEnable = anrCatchEnable;
                        configInfo.hprofEnable = hprofEnable;
                        // optString still returns text when "commonRule" is absent, so
                        // sdkInfoString is overwritten even then. This raw text, not the parsed
                        // list, is what gets saved under vivo_crashsdk_sdk_list.
                        configInfo.sdkInfoString = item.optString("commonRule");

                        // The server's rule text and the built-in list below are both parsed by
                        // parseSdkList and appended to the same sdkInfoList. A null or empty
                        // result appends nothing.
                        List applyList = CrashCollectorUtils.parseSdkList(configInfo.sdkInfoString);
                        if (applyList != null && !applyList.isEmpty()) {
                            // addAll keeps whatever the list already held. After this run, the
                            // list holds any earlier entries, then the server entries, then the
                            // built-in ones.
                            configInfo.sdkInfoList.addAll(applyList);
                        }

                        //获取全量名单
                        String pkgInfo = "{\n" +
                                "  \"sdk_list\": [\n" +
                                "    {\n" +
                                "      \"sdkname\": \"CrashSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.crashcollector\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"UpgradeSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.upgradelibrary\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"WarnSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.warnsdk\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"VCardSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.vcard\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"ABTestSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.abtest\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"VLogSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"vivo.util.VLog\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"AccountSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.evmerel.account.base\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"DownloadSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.dm\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"AnalyticsSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.analytics\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"SecuritySDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.security\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"CommonWebView\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.webview\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"CommonLib\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.imei\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.jsonparser\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.minidownload\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.ic.spmanager\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"SecKeySDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.seckeysdk\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"IdentifySDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.identifier\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"VivoLiveSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.live\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"KxkSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.kxk.vv\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"UnionPaySDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.unionsdk\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.union\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"VivoPlaySDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"pushSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.vivo.push\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"0\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"lottie\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.airbnb.lottie\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"Arouter\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.alibaba.android.arouter\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"sohuSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.sohu\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"MGTVSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.mgtv\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.hunantv\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"cn.com.iresearch.mgtv\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.yunfan.net\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"cn.com.mma.mobile\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.mgmi\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"mgadplus.com\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"LeLinkSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.hpplay\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.dd.plist\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"YYSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.yy\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.duowan.mobile\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.medialib.video\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"OKHttp3\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"okhttp3\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"okio\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"LuBanSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"top.zibin.luban\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"ImageLoader\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.imageloader.core\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"AspectJ\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"org.aspectj\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"WechatOpenSDK\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.tencent.mm.opensdk\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"Glide\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.bumptech.glide\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"Reactive\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"io.reactivex.android\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"EventBus\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"org.greenrobot.eventbus\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"MMKV\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.tencent.mmkv\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"Retrofit\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"retrofit2.converter.gson\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"pkgname\": \"retrofit2.adapter.rxjava2\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"UltraViewPager\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.tmall.ultraviewpager\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"sdkname\": \"stickyheadersrecyclerview\",\n" +
                                "      \"pkgname_list\": [\n" +
                                "        {\n" +
                                "          \"pkgname\": \"com.timehop.stickyheadersrecyclerview\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"sdktype\": \"1\"\n" +
                                "    }\n" +
                                "  ]\n" +
                                "}";
                        // parseSdkList receives a fixed JSON document: an sdk_list array whose
                        // entries each carry an sdkname, a pkgname_list of package names and an
                        // sdktype of "0" or "1". It is appended on every successful fetch,
                        // whatever the server sent. It is never saved to preferences, so changing
                        // the built-in list means editing this literal.
                        List allList = CrashCollectorUtils.parseSdkList(pkgInfo);
                        if (allList != null && !allList.isEmpty()) {
                            // Built-in entries go in after the server entries. Code that searches
                            // sdkInfoList in order meets the server-supplied entries first.
                            configInfo.sdkInfoList.addAll(allList);
                        }

                        // The upload settings are assigned only after both lists have been parsed.
                        // They hold the values read earlier, such as maxUploadCount 3 and
                        // maxUploadSize 1024 when the server omits those keys.
                        configInfo.needUpload = uploadEnable;
                        configInfo.maxUploadCount = uploadMaxCount;
                        configInfo.maxUploadSize = uploadMaxSize;
                        configInfo.maxUploadTime = uploadTimeOut;
                        configInfo.maxUploadFailedCount = uploadFailedCount;
                        // crashLogUploadLimitAn keeps the -1 fallback when
                        // crash_log_upload_limit_an is missing, unlike the other limits, whose
                        // fallbacks are positive.
                        configInfo.crashLogUploadLimitAn = crashlogUploadLimit;

                        // The "rules" text is kept alongside its parsed form. The text is what
                        // gets saved, while stackAggCalRules exists only in memory. If
                        // parseCrashRules throws, the text field has already been updated but the
                        // parsed rules have not.
                        configInfo.stackAggCalRulesString = item.optString("rules");
                        configInfo.stackAggCalRules = CrashCollectorUtils.parseCrashRules(configInfo.stackAggCalRulesString);
                        configInfo.backStartMergeLimit = backStartReportMergeLimit;
                        configInfo.backStartReportInterval = backStartReportInterval;
                        configInfo.defaultValueReport = webContainerReportValue;
                        // Several values land in fields whose names differ from their keys.
                        // dmpTagSize goes to backStartEnable, collectFlashCrash to crashLogEnable,
                        // recrashTimeFrame to reportRetryLimit, recrashTimes to uploadTimeout, and
                        // isNERecrashEnable to reserved. The save step reads them back from these
                        // same fields, so renaming a field means changing both places.
                        configInfo.backStartEnable = dmpTagValue;
                        configInfo.crashLogEnable = flashCrash;
                        configInfo.reportRetryLimit = recrashTimeFrame;
                        configInfo.uploadTimeout = recrashTimes;
                        configInfo.reserved = neRecrashEnable;
                    }
                }

            } catch (Exception e) {
                // Any exception from the request, the JSON handling or the two parse helpers ends
                // up here and is only logged. The message prefix is the same for every failure, so
                // the cause has to be read from e.getMessage(). Execution then continues into the
                // save step.
                String msg = "getBackStartReportTimes:  " + e.getMessage();
                VLog.e("CrashSDK ".concat("HttpRequest"), String.valueOf(msg));
            }

            // Values are read back from configInfo rather than from the parsed locals, which are
            // out of scope here. The same writes therefore serve every outcome: a successful fetch
            // saves new values, and a skipped or failed one saves whatever configInfo already
            // held.
            int baseDelayTime = configInfo.requestBaseTime;
            int hotStartRestartTimes = configInfo.maxForegroundTimes;
            int backStartRestartTimes = configInfo.maxBackTimes;
            int hotStartInterval = configInfo.hotStartInterval;
            int hotStartCatchEnable = configInfo.hotStartEnable;
            int anrCatchEnable = configInfo.anrCatchEnable;
            int hprofEnable = configInfo.hprofEnable;

            int backStartMergeLimit = configInfo.backStartMergeLimit;
            int backStartReportInterval = configInfo.backStartReportInterval;
            int webContainerReportConfig = configInfo.defaultValueReport;
            // The dmp size and the three recrash values come from the fields they were stored in
            // above. For example, a dmpTagSize of 10 read from the server sits in backStartEnable
            // and is taken back out here.
            int dmpTagSize = configInfo.backStartEnable;
            int flashCrash = configInfo.crashLogEnable;
            int reCrashTimeFrame = configInfo.reportRetryLimit;
            int reCrashTimes = configInfo.uploadTimeout;
            int neReCrashtEnable = configInfo.reserved;
            // Only these two raw texts are saved, not the parsed sdkInfoList or stackAggCalRules.
            // Anything reading them from preferences has to parse them again, and the built-in
            // list is never stored.
            String sdkListConfig = configInfo.sdkInfoString;
            String stackCalRulesConfig = configInfo.stackAggCalRulesString;

            SharedPrefsManager prefsManager = SharedPrefsManager.getInstance();
            // Read after the request has finished, so the stamp is the completion time. If a slow
            // response crosses midnight, the stamp falls on the next day.
            long currentTimeMillis = System.currentTimeMillis();
            // Every put is guarded by a null check on the editor. When SharedPrefsManager has no
            // editor, the writes are skipped one by one and nothing throws.
            SharedPreferences.Editor editor = prefsManager.editor;
            if (editor != null) {
                // The request time is stamped whether or not the fetch succeeded. This is the
                // value the day check compares against on later runs.
                editor.putLong("vivo_crashsdk_request_config_time", currentTimeMillis);
            }
            // Each put re-fetches the editor and checks it for null again. Puts on a
            // SharedPreferences.Editor are only staged, so none of them reaches the stored
            // preferences until the commit at the end.
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_back_maxTimes", backStartRestartTimes);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // The key vivo_crashsdk_foregroundmaxTimes has no underscore before "max". Stored
                // keys are matched by exact string, so reformatting any key here would stop values
                // already stored under it from being found.
                editor.putInt("vivo_crashsdk_foregroundmaxTimes", hotStartRestartTimes);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // This key is spelled request_dealy_base_time. It holds the base delay from
                // request_base_random_time, which falls back to 15.
                editor.putInt("vivo_crashsdk_request_dealy_base_time", baseDelayTime);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_hot_start_interval", hotStartInterval);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_hot_start_enable", hotStartCatchEnable);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // The anr and hprof flags are stored exactly as received, with 0 as the fallback
                // when the server omits them.
                editor.putInt("vivo_crashsdk_anr_catch_enable", anrCatchEnable);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_hprof_enable", hprofEnable);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // This holds only the commonRule text from the server. Entries from the built-in
                // list are absent from it.
                editor.putString("vivo_crashsdk_sdk_list", sdkListConfig);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // The rules text is stored unparsed. Any reader must run it through the same
                // parsing to get back what stackAggCalRules holds in memory.
                editor.putString("vivo_crashsdk_stack_cal_rules", stackCalRulesConfig);
            }

            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_back_start_merge_limit", backStartMergeLimit);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // backStartReportInterval falls back to 24 and backStartMergeLimit to 10 when the
                // server omits them.
                editor.putInt("vivo_crashsdk_back_start_report_interval", backStartReportInterval);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // The stored value here comes from the server key defaultValueReport, which falls
                // back to 1.
                editor.putInt("vivo_crashsdk_default_value_report", webContainerReportConfig);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // This value comes from configInfo.backStartEnable, which a successful fetch fills
                // from dmpTagSize.
                editor.putInt("vivo_crashsdk_dmp_tag_size", dmpTagSize);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // This value comes from configInfo.crashLogEnable, which a successful fetch fills
                // from collectFlashCrash, with a fallback of 0.
                editor.putInt("vivo_crashsdk_flash_crash", flashCrash);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // The recrash keys receive reportRetryLimit and uploadTimeout from configInfo.
                // After a successful fetch these hold recrashTimeFrame (fallback 8) and
                // recrashTimes (fallback 4).
                editor.putInt("vivo_crashsdk_recrash_time_frame", reCrashTimeFrame);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_recrash_times", reCrashTimes);
            }
            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // This value comes from configInfo.reserved, which a successful fetch fills from
                // isNERecrashEnable, with a fallback of 0.
                editor.putInt("vivo_crashsdk_ne_recrash_enable", neReCrashtEnable);
            }

            // The upload settings read each configInfo field just before its put instead of using
            // the locals above. The result is the same, because nothing in between changes
            // configInfo within this method.
            prefsManager = SharedPrefsManager.getInstance();
            int uploadEnable = configInfo.needUpload;
            editor = prefsManager.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_need", uploadEnable);
            }
            prefsManager = SharedPrefsManager.getInstance();
            int uploadMaxCount = configInfo.maxUploadCount;
            editor = prefsManager.editor;
            if (editor != null) {
                // maxUploadCount falls back to 3 and maxUploadSize to 1024 when the server omits
                // those keys.
                editor.putInt("vivo_crashsdk_upload_max_count", uploadMaxCount);
            }
            prefsManager = SharedPrefsManager.getInstance();
            int uploadMaxSize = configInfo.maxUploadSize;
            editor = prefsManager.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_max_size", uploadMaxSize);
            }
            prefsManager = SharedPrefsManager.getInstance();
            int uploadTimeOut = configInfo.maxUploadTime;
            editor = prefsManager.editor;
            if (editor != null) {
                // maxUploadTime falls back to 30 and maxUploadFailedCount to 10.
                editor.putInt("vivo_crashsdk_upload_time", uploadTimeOut);
            }
            prefsManager = SharedPrefsManager.getInstance();
            int uploadFailedCount = configInfo.maxUploadFailedCount;
            editor = prefsManager.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_failed_count", uploadFailedCount);
            }
            prefsManager = SharedPrefsManager.getInstance();
            int crashLogUploadLimitAn = configInfo.crashLogUploadLimitAn;
            editor = prefsManager.editor;
            if (editor != null) {
                // When the server omits the limit, -1 reaches preferences here as a real stored
                // value.
                editor.putInt("vivo_crashsdk_crash_log_upload_limit_an", crashLogUploadLimitAn);
            }

            editor = SharedPrefsManager.getInstance().editor;
            if (editor != null) {
                // commit writes all staged puts at once and blocks this thread until the disk
                // write finishes. Its boolean result is not checked, so when it returns false the
                // stored request time stays old and a later run may fetch again that same day.
                editor.commit();
            }

            // configInfo came from the holder instance read at the start. This line reads
            // ConfigHolder.instance again, so if that instance was replaced during the run, the
            // new one also receives this settings object.
            ConfigHolder.instance.settings = configInfo;
        }
    }
}
