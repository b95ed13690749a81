/*
 * Builds the crash collector's runtime settings at startup and publishes them as a single
 * ConfigInfo on ConfigHolder.instance. execute first writes the current process name into the
 * shared collector info. It then reads every tunable from the preferences held by
 * SharedPrefsManager, using a built-in number or built-in JSON text wherever nothing is stored or
 * the preferences object is absent. Along the way it zeroes the per-day report counters when the
 * last launch fell on a different day, and records the time of this launch. It commits those
 * writes together, and finally marks the upload manager initialized unless the adapter reports an
 * overseas build.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.CrashConfig;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.DateUtils2;
import com.vivo.ic.crashcollector.utils.ProcessUtils;
import com.vivo.ic.crashcollector.utils.SharedPrefsManager;

import java.util.List;

import vivo.util.VLog;

/**
 * Startup task that builds the crash SDK's runtime settings from stored preferences, with built-in
 * defaults, and publishes them on ConfigHolder.instance.
 */
public class PackageInfoTask implements ITask {
    /**
     * Each call rereads all preferences and replaces the settings with a newly built object, so a
     * later run picks up values stored since the previous one.
     */
    @Override
    public void execute() {
        // The holder's collectorInfo may be null, for example before collector info has been
        // created; in that case the process name and MD5 field are left untouched and the rest of
        // the method still runs.
        CollectorInfo ci = TaskConstants.collectorInfoHolder.collectorInfo;
        if (ci != null) {
            ci.processName = ProcessUtils.INSTANCE.getProcessName();
            // The MD5 field is reset here on every run rather than kept from an earlier one.
            ci.apkMd5 = "";
        }
        // Only a reference is taken here; the shared settings are not touched until the single
        // assignment near the end, so other readers keep seeing the previous settings until the
        // whole ConfigInfo is ready.
        CrashConfig crashConfig = ConfigHolder.instance;
        SharedPreferences launchPrefs = SharedPrefsManager.getInstance().prefs;
        // Stays 0 when the preferences object is missing, and getLong also yields 0 when no launch
        // has been recorded. The day comparison below then compares DateUtils2.toDay(0) with
        // today.
        long launchTime = 0L;
        if (launchPrefs == null) {
            boolean debug = CrashLog.sDebug;
            // Only logs the missing preferences; execution continues with the fallback launch
            // time.
            VLog.e("CrashSDK ".concat("SharedPreferencesImpl"), "mSharePreferences is null ");
        } else {
            launchTime = launchPrefs.getLong("vivo_crashsdk_launchTime", 0L);
        }
        // Both timestamps are reduced by the same DateUtils2.toDay call so that the comparison
        // further down asks only whether the last launch and now fall on the same day, not how far
        // apart they are.
        long dayLaunchTime = DateUtils2.toDay(launchTime);
        long dayNow = DateUtils2.toDay(System.currentTimeMillis());

        // In every getInt call in this method the first argument is the fallback number and the
        // second is the key. With nothing stored, both the background and foreground maximums come
        // out as 50.
        int maxBackTimes = SharedPrefsManager.getInstance().getInt(50, "vivo_crashsdk_back_maxTimes");
        int maxForegroundTimes = SharedPrefsManager.getInstance().getInt(50, "vivo_crashsdk_foregroundmaxTimes");

        // Defaults when unset: base time 15, hot-start interval 30, hot-start switch on (1), ANR
        // catch off (0), hprof off (0).
        int requestBaseTime = SharedPrefsManager.getInstance().getInt(15, "vivo_crashsdk_request_dealy_base_time");
        int hotStartInterval = SharedPrefsManager.getInstance().getInt(30, "vivo_crashsdk_hot_start_interval");
        int hotStartSwitch =  SharedPrefsManager.getInstance().getInt(1, "vivo_crashsdk_hot_start_enable");
        int anrCatchSwitch = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_anr_catch_enable");
        int hprofSwitch = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_hprof_enable");

        // Built-in SDK list in the JSON form that parseSdkList reads. The top-level "sdk_list"
        // array holds objects with "sdkname", a "pkgname_list" of objects each carrying one
        // "pkgname", and an "sdktype" string. In this text the type is "0" for the earlier entries
        // and "1" for the later ones. The same text is used twice: as the fallback when no list is
        // stored, and again as extra entries appended after the stored list.
        String strDefault = "{\n" +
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
        // The preferences object is fetched again instead of reusing launchPrefs, and the null
        // check is repeated for this read.
        SharedPreferences sdkListPrefs = SharedPrefsManager.getInstance().prefs;
        String sdkList;
        if (sdkListPrefs == null) {
            boolean debug = CrashLog.sDebug;
            VLog.e("CrashSDK ".concat("SharedPreferencesImpl"), "getString mSharePreferences is null ");
            // Without preferences the built-in JSON stands in for the stored list, so later
            // parsing always has text to work on.
            sdkList = strDefault;
        } else {
            // Standard SharedPreferences.getString returns the second argument when the key is
            // absent, so a device that never received a list also ends up with the built-in text.
            sdkList = sdkListPrefs.getString("vivo_crashsdk_sdk_list", strDefault);
        }
        // Defaults when unset: merge limit 10, report interval 24, default-value report 1, tag
        // size 10.
        int backStartMergeLimit = SharedPrefsManager.getInstance().getInt(10, "vivo_crashsdk_back_start_merge_limit");
        int backStartReportInterval = SharedPrefsManager.getInstance().getInt(24, "vivo_crashsdk_back_start_report_interval");
        int defaultValueReport = SharedPrefsManager.getInstance().getInt(1, "vivo_crashsdk_default_value_report");
        int dmpTagSize = SharedPrefsManager.getInstance().getInt(10, "vivo_crashsdk_dmp_tag_size");
        SharedPreferences rulesPrefs = SharedPrefsManager.getInstance().prefs;
        // Built-in stack aggregation rules, given as a JSON array of two rule objects. Each object
        // carries a pattern, a replacement, an id and a priority, plus group and line-count
        // fields; one rule has priority 1000 and the other priority 0. A stored value under the
        // rules key replaces this text as a whole, and the result is handed to parseCrashRules
        // below.
        String stackAggCalRules = "[{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,\"maxLineOfReplace\":-1,\"reg\":\"[ \\\\t\\\\f\\\\r]|\\\\d+|\\\\b\\\\d+\\\\b|[\\/;\uff1b\\\\':\\\\\\\"]\",\"replace\":\"\",\"id\":\"2\",\"priority\":1000},{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,\"maxLineOfReplace\":-1,\"reg\":\"at(\\\\s+)|\\\\(.*:[0-9]+\\\\)|(0x\\\\w+)|-[\\\\w-]*==|~~([\\\\w-]*)==|\\\\b\\\\d+(G?)(M?)(K?)B|\\\\+\\\\d+|\\\\s?\\\\{.*\\\\}\\\\s?|\\\\s?<.*>\\\\s?|\\\\s?\\\\[.*\\\\]\\\\s?|[@].*\\\\s?|#[0-9]+\\\\s?pc\\\\s?[0-9a-f]+|-.*==|~~(.*)==|\\\\s?[(]offset.*[)]\\\\s?|\\\\s?[(]BuildId.*[)]\\\\s?\",\"replace\":\"\",\"id\":\"1\",\"priority\":0}]";
        if (rulesPrefs == null) {
            boolean debug = CrashLog.sDebug;
            // Only logs; the built-in rules text set above stays in use.
            VLog.e("CrashSDK ".concat("SharedPreferencesImpl"), "getString mSharePreferences is null ");
        } else {
            stackAggCalRules = rulesPrefs.getString("vivo_crashsdk_stack_cal_rules", stackAggCalRules);
        }

        // Defaults when unset: flash-crash logging off (0), time frame 8, times 4, native re-crash
        // off (0), upload off (0), 3 uploads, size 1024, time 30, 10 failures, and -1 for the
        // upload limit.
        int crashLogEnable = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_flash_crash");
        int recrashTimeFrame = SharedPrefsManager.getInstance().getInt(8, "vivo_crashsdk_recrash_time_frame");
        int recrashTimes = SharedPrefsManager.getInstance().getInt(4, "vivo_crashsdk_recrash_times");
        int neRecrashEnable = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_ne_recrash_enable");
        int needUpload = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_upload_need");
        int maxUploadCount = SharedPrefsManager.getInstance().getInt(3, "vivo_crashsdk_upload_max_count");
        int maxUploadSize =  SharedPrefsManager.getInstance().getInt(1024, "vivo_crashsdk_upload_max_size");
        int maxUploadTime = SharedPrefsManager.getInstance().getInt(30, "vivo_crashsdk_upload_time");
        int maxUploadFailedCount = SharedPrefsManager.getInstance().getInt(10, "vivo_crashsdk_upload_failed_count");
        int crashLogUploadLimitAn = SharedPrefsManager.getInstance().getInt(-1, "vivo_crashsdk_crash_log_upload_limit_an");

        // Runs on the first launch of a new day, as judged by toDay. The three report counters are
        // zeroed here, so the per-day maximums read above count again from 0. Launches later on
        // the same day leave the counters as they are.
        if (dayLaunchTime != dayNow) {
            // Each write fetches the shared editor again and skips the write when it is null.
            // Missing preferences therefore silently leave the counters as they were instead of
            // failing.
            SharedPreferences.Editor backgroundEditor = SharedPrefsManager.getInstance().editor;
            if (backgroundEditor != null) {
                backgroundEditor.putInt("vivo_crashsdk_background_reportTimes", 0);
            }
            SharedPreferences.Editor foregroundEditor = SharedPrefsManager.getInstance().editor;
            if (foregroundEditor != null) {
                foregroundEditor.putInt("vivo_crashsdk_foreground_reportTimes", 0);
            }
            SharedPreferences.Editor flashCrashEditor = SharedPrefsManager.getInstance().editor;
            if (flashCrashEditor != null) {
                flashCrashEditor.putInt("vivo_crashsdk_flash_crash_reportTimes", 0);
            }
        }
        // The launch time is stored on every run, not only on a new day. This makes the next run
        // compare against this launch.
        SharedPrefsManager prefsManager = SharedPrefsManager.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Same editor instance as the counter resets above, so these puts are staged together and
        // persisted by the one commit that follows.
        SharedPreferences.Editor launchEditor = prefsManager.editor;
        if (launchEditor != null) {
            launchEditor.putLong("vivo_crashsdk_launchTime", currentTimeMillis);
        }
        SharedPreferences.Editor commitEditor = SharedPrefsManager.getInstance().editor;
        if (commitEditor != null) {
            // commit writes all staged changes synchronously, the counter resets included. Its
            // boolean result is not checked, so a failed write only means the next run sees the
            // old launch time again.
            commitEditor.commit();
        }

        // A fresh ConfigInfo is filled on each run instead of mutating the published one. Its
        // sdkInfoList must already exist, because addAll is called on it without a null check.
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.maxForegroundTimes = maxForegroundTimes;
        configInfo.maxBackTimes = maxBackTimes;
        configInfo.requestBaseTime = requestBaseTime;
        configInfo.hotStartInterval = hotStartInterval;
        configInfo.hotStartEnable = hotStartSwitch;
        configInfo.anrCatchEnable = anrCatchSwitch;
        configInfo.hprofEnable = hprofSwitch;

        // parseSdkList may give null or an empty list, for instance for text it cannot read;
        // either is skipped, leaving the list as it was.
        List sdkInfoList = CrashCollectorUtils.parseSdkList(sdkList);
        if (sdkInfoList != null && !sdkInfoList.isEmpty()) {
            configInfo.sdkInfoList.addAll(sdkInfoList);
        }
        // The built-in entries are always appended after the configured ones, so configured
        // entries come first. When nothing was stored, sdkList is the same built-in text, and
        // every built-in entry appears twice.
        List sdkInfoListDefault = CrashCollectorUtils.parseSdkList(strDefault);
        if (sdkInfoListDefault != null && !sdkInfoListDefault.isEmpty()) {
            configInfo.sdkInfoList.addAll(sdkInfoListDefault);
        }

        configInfo.reportRetryLimit = recrashTimeFrame;
        configInfo.uploadTimeout = recrashTimes;
        configInfo.reserved = neRecrashEnable;
        configInfo.backStartMergeLimit = backStartMergeLimit;
        configInfo.backStartReportInterval = backStartReportInterval;
        configInfo.defaultValueReport = defaultValueReport;
        configInfo.backStartEnable = dmpTagSize;
        configInfo.crashLogEnable = crashLogEnable;
        // The rules are parsed here from whichever text won above, stored or built-in; any parse
        // outcome is stored as-is.
        configInfo.stackAggCalRules = CrashCollectorUtils.parseCrashRules(stackAggCalRules);

        configInfo.needUpload = needUpload;
        configInfo.maxUploadCount = maxUploadCount;
        configInfo.maxUploadSize = maxUploadSize;
        configInfo.maxUploadTime = maxUploadTime;
        configInfo.maxUploadFailedCount = maxUploadFailedCount;
        configInfo.crashLogUploadLimitAn = crashLogUploadLimitAn;

        // This single reference assignment publishes the whole new settings object at once,
        // replacing the earlier one.
        crashConfig.settings = configInfo;

        //初始化文件上传
        UploadManager uploadManager = UploadManager.getInstance();
        // The overseas check runs only while the manager is not yet initialized; once mInit is
        // true, later runs skip this block entirely.
        if (!uploadManager.mInit) {
            if (CrashFactory.getAdapter().isOversea()) {
                boolean debug = CrashLog.sDebug;
                // On an overseas adapter mInit is left false, so each later run logs this message
                // again instead of initializing.
                VLog.e("CrashSDK ".concat("UploadManager"), "OverSea cannot use anr file upload\uff01\uff01\uff01");
            } else {
                // Only the flag is set here; no other upload setup is done in this method.
                uploadManager.mInit = true;
            }
        }
    }

    /**
     * Always reports false to the ITask contract; the answer does not depend on any settings read
     * above.
     */
    @Override
    public boolean isPersistTask() {
        return false;
    }
}
