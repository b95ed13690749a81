/*
 * Bridges ad app-card data, passed in as JSON strings or parsed objects, to an app store SDK:
 * in-app (silent) downloads, batch status and progress queries, jumps to a store detail page, and
 * a download-status callback that republishes events on EventBus. It also reads today's foreground
 * usage time for given packages and filters or marks ad entries by whether their package is
 * installed. Monitor reporting parses click and exposure JSON into CpdReportData, builds monitor
 * URLs by type with placeholder substitution and optional signing, and sends them through
 * MonitorHttpClient. The shared singleton holds the silent-download flag, the
 * callback-registration flag and one Handler that every SDK call receives. querySupportDownload
 * must complete before downloadAppSilent can succeed.
 */
package com.vivo.wallet.resources.cpd;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.DownloadPackageData;
import com.evmerel.appstore.sdk.AppStore;
import com.evmerel.appstore.sdk.core.IDownloadCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.ic.BaseLib;
import com.vivo.security.Wave;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.resources.cpd.bean.AppItem;
import com.vivo.wallet.resources.cpd.bean.AppStatus;
import com.vivo.wallet.resources.cpd.bean.BaseCpdAppInfo;
import com.vivo.wallet.resources.cpd.bean.CpdReportData;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JumpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ServerUrls;

import app.net3.MonitorHttpClient;

import config.EnvConfigManager;

import app.threading.AppListListener;
import app.threading.StatusListener;
import app.threading.ThreadHandlerFactory;

import app.usage.AppUsageInfo;

import app.event2.NameHolder;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 应用内下载助手
public class AppDownloadHelper {

    private static final String TAG = "AppDownloadHelper";

    /**
     * Written only by querySupportDownload's response callback; stays false until that response
     * arrives, so downloadAppSilent rejects every request made before it.
     */
    private boolean supportSilentDownload = false;  // 是否支持应用内下载
    /**
     * Guards register/unregister so that repeated calls reach the SDK once until the opposite call
     * resets it.
     */
    private boolean downloadCallbackRegistered = false;

    private final Set<String> packageNameSet = new HashSet<>();
    private final Set<String> queriedPackageSet = new HashSet<>();

    /**
     * One handler per instance, created with the caller name, and handed to every AppStore call
     * made by this class.
     */
    private final Handler handler = ThreadHandlerFactory.createHandler(getCallerName());

    /**
     * Read once in the constructor; only gates the verbose success log in reportMonitorUrls.
     */
    public boolean isDebug;

    private AppDownloadHelper() {
        isDebug = EnvConfigManager.getInstance().isTestEnv();
    }

    /**
     * Holder idiom: the instance is built when the holder class is first initialized, which
     * happens on the first getInstance call, so the environment check in the constructor runs
     * once.
     */
    public static class SingletonHolder {
        private static final AppDownloadHelper instance = new AppDownloadHelper();

        static AppDownloadHelper get() {
            return instance;
        }
    }

    public static AppDownloadHelper getInstance() {
        return AppDownloadHelper.SingletonHolder.get();
    }

    /**
     * Returns one of two fixed names chosen by AppVariant; the same value is used for the handler
     * and for registering and unregistering the download callback, so the two SDK calls match.
     */
    private String getCallerName() {
        return AppVariant.isVivoPayApp() ? "vivoPayApk" : "wallet";
    }

    // 每天当前0点
    private long getTodayStartMillis() {
        long now = System.currentTimeMillis();
        // Shifts the epoch time by 8 hours, takes the remainder modulo one day to get the
        // milliseconds since midnight at a UTC+8 offset, and subtracts it. Example: at 16:00 UTC,
        // (16h + 8h) % 24h = 0, so the result is that moment itself, local midnight.
        long todayStartTime = now - (now + 8 * 60 * 60 * 1000L) % (24 * 60 * 60 * 1000L);
        return todayStartTime;
    }

    private static String replacePlaceholder(String url, String placeholder, String value) {
        if (TextUtils.isEmpty(placeholder)) {
            return url;
        }
        return url.replace(placeholder, ServerUrls.urlEncode(TextUtils.isEmpty(value) ? "UNKNOWN" : value));
    }

    /**
     * Builds the final monitor URLs for one report. When the ADX list has entries, only entries
     * whose type equals reportType are used and the plain URL list is ignored. Only when the ADX
     * list is null or empty is the plain list used, with just the timestamp filled and no type
     * filtering. Returns an empty list for null data.
     */
    private List<String> buildMonitorUrls(CpdReportData cpdReportData, int reportType) {
        List<String> urlList = new ArrayList<>();
        if (cpdReportData == null) {
            LogUtils2.d(TAG, "cpdReportData null");
            return urlList;
        }

        LogUtils2.d(TAG, "reportType=" + reportType);
        List<BaseCpdAppInfo.AdxMonitorUrl> adxUrlList = cpdReportData.getAdxMonitorUrlList();
        List<String> urlStrList = cpdReportData.getMonitorUrlList();
        if (adxUrlList != null && !adxUrlList.isEmpty()) {
            for (BaseCpdAppInfo.AdxMonitorUrl monitorUrl : adxUrlList) {
                if (monitorUrl == null || TextUtils.isEmpty(monitorUrl.getUrl())) {
                    LogUtils2.d(TAG, "AdxMonitorUrl item null");
                    continue;
                }

                if (reportType != monitorUrl.getType()) {
                    LogUtils2.d(TAG, "report type not consistent");
                    continue;
                }

                String url = replacePlaceholder(monitorUrl.getUrl(), "__TS__", TimeUtils.getCurrentTimeMillisText());

                // Type 2 entries receive the ad rectangle corner values that parseExposureData
                // stores.
                if (2 == monitorUrl.getType()) {
                    url = replacePlaceholder(url, "__AD_LT_X__", cpdReportData.getAdLeftTopX());
                    url = replacePlaceholder(url, "__AD_LT_Y__", cpdReportData.getAdLeftTopY());
                    url = replacePlaceholder(url, "__AD_RB_X__", cpdReportData.getAdRightBottomX());
                    url = replacePlaceholder(url, "__AD_RB_Y__", cpdReportData.getAdRightBottomY());
                }

                // Type 3 entries receive the point coordinates that parseClickData stores.
                if (3 == monitorUrl.getType()) {
                    url = replacePlaceholder(url, "__REAL_X__", cpdReportData.getRealX());
                    url = replacePlaceholder(url, "__REAL_Y__", cpdReportData.getRealY());
                    url = replacePlaceholder(url, "__X__", cpdReportData.getX());
                    url = replacePlaceholder(url, "__Y__", cpdReportData.getY());
                }

                // 通用替换eventId、row、col
                url = replacePlaceholder(url, "__EVENTID__", cpdReportData.getEventId());
                url = replacePlaceholder(url, "__ROW__", cpdReportData.getRow());
                url = replacePlaceholder(url, "__COL__", cpdReportData.getCol());

                // The signature is computed over the URL after all placeholders are substituted,
                // so any new substitution must stay above this step or the signature will no
                // longer match the sent URL.
                int level = monitorUrl.getLevel();
                // level为1或3时添加签名参数s
                if (level == 1 || level == 3) {
                    url = url + "&s=" + Wave.getValueForGetRequest(BaseLib.getContext(), url);
                }

                urlList.add(url);
            }
        } else {
            if (urlStrList == null || urlStrList.isEmpty()) {
                return urlList;
            }

            return replaceTimestamps(urlStrList);
        }
        return urlList;
    }

    // 替换监测链接中的时间戳
    private List<String> replaceTimestamps(List<String> urlList) {
        List<String> resultList = new ArrayList<>();
        for (String url : urlList) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            url = replacePlaceholder(url, "__TS__", TimeUtils.getCurrentTimeMillisText());

            resultList.add(url);
        }
        return resultList;
    }

    /**
     * Returns null only for null input. Because parsing the app id comes first, a null or
     * non-numeric id throws before any field is copied, and the exception is swallowed, so the
     * caller gets an AppItem with all fields at their defaults.
     */
    public AppItem convertToAppItem(BaseCpdAppInfo baseCpdAppInfo) {
        if (baseCpdAppInfo == null) {
            return null;
        }

        AppItem item = new AppItem();
        // 将BaseCpdAppInfo对象转换为AppItem对象
        try {
            item.mId = Long.parseLong(baseCpdAppInfo.getAppId());  // 设置应用ID
            item.mTitleZh = baseCpdAppInfo.getCnName();  // 设置应用中文标题
            item.mTitleEn = baseCpdAppInfo.getEnName();  // 设置应用英文标题
            item.mScore = baseCpdAppInfo.getAvgComment();  // 设置评分
            item.mDownloadUrl = baseCpdAppInfo.getDownloadUrl();  // 设置下载URL
            item.mPackageName = baseCpdAppInfo.getPackageName();  // 设置包名
            item.mVersionCode = baseCpdAppInfo.getVersionCode();  // 设置版本码
            item.mTotalSize = baseCpdAppInfo.getSize();  // 设置应用大小
            item.mIconUrl = baseCpdAppInfo.getIcon();  // 设置图标URL
            // Fixed module id; downloadAppSilent writes it into the expand params as
            // custom_source.
            item.mModuleId = "vivo_wallet";  // 设置模块ID
            item.mCp = String.valueOf(baseCpdAppInfo.getCp());
            item.mCpdps = baseCpdAppInfo.getCpdps();
            item.mThirdExpandParam = baseCpdAppInfo.getThirdStParam();
            item.mApkId = baseCpdAppInfo.getApkId();
            item.mChannelTicket = baseCpdAppInfo.getChannelTicket();
            item.mInstallReferrer = baseCpdAppInfo.getInstallReferrer();
        } catch (Exception e) {
            LogUtils2.e(TAG, "convertToAppItem error");
        }

        return item;
    }

    /**
     * Flow: validate input and the support flag, parse JSON into BaseCpdAppInfo, convert it to
     * AppItem, append tracking query parameters to the download URL, fill mThirdParams, then hand
     * the item to the SDK. onAppsLoaded("", null) only means the request was handed off, not that
     * the download finished; every failure, including invalid expand-param JSON, ends in onError.
     */
    public void downloadAppSilent(String appInfoJsonStr, AppListListener callback) {
        if (callback == null) {
            LogUtils2.e(TAG, "callback is null");
            return;
        }

        if (TextUtils.isEmpty(appInfoJsonStr)) {
            LogUtils2.e(TAG, "appInfo is null");
            callback.onError("app info is null");
            return;
        }

        if (!isSupportSilentDownload()) {
            LogUtils2.e(TAG, "do not support download silent");
            callback.onError("do not support download silent");
            return;
        }

        try {
            // 将json字符串转为BaseCpdAppInfo对象
            Gson gson = new Gson();
            BaseCpdAppInfo baseCpdAppInfo = gson.fromJson(appInfoJsonStr, BaseCpdAppInfo.class);
            // 转为AppItem对象
            AppItem appItem = convertToAppItem(baseCpdAppInfo);
            if (appItem == null || appItem.mDownloadUrl == null) {
                LogUtils2.e(TAG, "appItem is null or appItem download url is null");
                callback.onError("appItem is null or appItem download url is null");
                return;
            }

            if (!TextUtils.isEmpty(appItem.mCp) && !TextUtils.isEmpty(appItem.mCpdps)) {
                LogUtils2.i(TAG, "has cp and cpdps");
                Uri.Builder builder = Uri.parse(appItem.mDownloadUrl).buildUpon();
                builder.appendQueryParameter("cp", appItem.mCp);
                builder.appendQueryParameter("cpdps", appItem.mCpdps);
                appItem.mDownloadUrl = builder.build().toString();
            }

            if (!TextUtils.isEmpty(appItem.mApkId)) {
                LogUtils2.d(TAG, "has apkid" + appItem.mApkId);
                Uri.Builder builder = Uri.parse(appItem.mDownloadUrl).buildUpon();
                builder.appendQueryParameter("ad_apk", appItem.mApkId);
                appItem.mDownloadUrl = builder.build().toString();
            }

            // convertToAppItem never sets mSecondModuleId, mThirdAdsParam or mThAutoColor, so
            // these branches see only whatever AppItem holds by default.
            if (!TextUtils.isEmpty(appItem.mSecondModuleId)) {
                appItem.mThirdParams.put("2nd_module", appItem.mSecondModuleId);
            }

            if (!TextUtils.isEmpty(appItem.mThirdExpandParam)) {
                // Throws JSONException when the expand param is not a JSON object; the outer catch
                // then reports onError and no download is started.
                JSONObject expandObj = new JSONObject(appItem.mThirdExpandParam);
                expandObj.put("custom_source", appItem.mModuleId);
                appItem.mThirdParams.put("third_expand_param", expandObj.toString());
            }

            if (!TextUtils.isEmpty(appItem.mThirdAdsParam)) {
                appItem.mThirdParams.put("third_ads_param", appItem.mThirdAdsParam);
            }

            appItem.mThirdParams.put("thAutoColor", appItem.mThAutoColor);

            if (!TextUtils.isEmpty(appItem.mChannelTicket)) {
                appItem.mThirdParams.put("th_channel", appItem.mChannelTicket);
            }

            if (!TextUtils.isEmpty(appItem.mInstallReferrer)) {
                appItem.mThirdParams.put("install_referrer", appItem.mInstallReferrer);
            }
            // 进行下载请求
            AppStore.getInstance().downloadApp(appItem, handler);
            callback.onAppsLoaded("", null);
        } catch (Exception e) {
            LogUtils2.e(TAG, "downloadAppSilent error");
            callback.onError("downloadAppSilent error");
        }
    }

    /**
     * 封装查询软件使用时长方法为Json字符串
     *
     * @param context
     * @param packageNameListInJson
     * @return json string
     */
    public String queryPackageUsageJson(Context context, String packageNameListInJson) {
        // Takes a JSON array of package names and returns the usage list as JSON. Returns "" for
        // empty input, when queryPackageUsage returns null, or on a parse failure.
        if (TextUtils.isEmpty(packageNameListInJson)) {
            LogUtils2.d(TAG, "packageNameListInJson null");
            return "";
        }
        String results = "";
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> appList = gson.fromJson(packageNameListInJson, type);
            List<AppUsageInfo> list = queryPackageUsage(context, appList);
            if (list != null) {
                results = gson.toJson(list);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "string queryPackagesStatus error");
        }

        return results;
    }

    /**
     * 查询指定包名软件使用时长
     *
     * @param context
     * @param packageNameList
     * @return
     */
    public List<AppUsageInfo> queryPackageUsage(Context context, List<String> packageNameList) {
        // Returns null, not an empty list, for a dead context, an empty package list, a missing
        // UsageStatsManager or no stats in the window, so callers must handle both null and a
        // list.
        if (!ActivityUtils.isContextAlive(context)) {
            LogUtils2.d(TAG, "invalid context");
            return null;
        }

        if (packageNameList == null || packageNameList.isEmpty()) {
            LogUtils2.d(TAG, "packageNameList empty");
            return null;
        }

        // 获取使用统计管理器
        UsageStatsManager usageStatsManager = null;
        try {
            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        } catch (Exception e) {
            LogUtils2.e(TAG, "getAppUsageTime error:" + e);
        }

        if (usageStatsManager == null) {
            return null;
        }

        // The window runs from today's UTC+8 midnight up to now, so the figures reset each day at
        // that moment.
        long startTime = getTodayStartMillis();
        long endTime = System.currentTimeMillis();
        LogUtils2.d(TAG, "startTime=" + startTime + ",endTime=" + endTime);
        // 获取使用时间统计
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);
        if (stats == null || stats.isEmpty()) {
            return null;
        }

        List<AppUsageInfo> results = new ArrayList<>();
        for (String pkgName : packageNameList) {
            if (TextUtils.isEmpty(pkgName)) {
                LogUtils2.d(TAG, "package name null");
                continue;
            }
            AppUsageInfo usageInfo = new AppUsageInfo();
            usageInfo.setPackageName(pkgName);
            UsageStats usageStats = stats.get(pkgName);

            if (usageStats == null) {
                usageInfo.setForegroundTime(0);
            } else {
                usageInfo.setForegroundTime(usageStats.getTotalTimeInForeground());
            }
            results.add(usageInfo);
        }

        return results;
    }

    /**
     * 查询状态转化为文字
     *
     * @return
     */
    public String getStatusText(int appStatus) {
        // Maps SDK status codes to button labels; codes not listed (e.g. 8, 11, 12 or negatives)
        // keep the default "安装".
        LogUtils2.d(TAG, "appStatus=" + appStatus);
        String statusText = "安装";
        switch (appStatus) {
            case 0:
                statusText = "安装";
                break;
            case 1:
            case 7:
                statusText = "下载中";
                break;
            case 2:
            case 10:
                statusText = "安装中";
                break;
            case 3:
            case 4:
                statusText = "查看";
                break;
            case 5:
            case 6:
                statusText = "重试";
                break;
            case 9:
            case 13:
                statusText = "暂停";
                break;
        }
        return statusText;
    }

    /**
     * 过滤掉已经安装或打开列表
     *
     * @param adListInJson
     * @return
     */
    public String filterUninstalledJson(String adListInJson) {
        // JSON wrapper around filterUninstalled; on a parse failure it returns the input string
        // unchanged, so callers cannot tell a failure from a list with nothing removed.
        if (TextUtils.isEmpty(adListInJson)) {
            return "";
        }
        String result = adListInJson;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BaseCpdAppInfo>>() {
            }.getType();
            List<BaseCpdAppInfo> baseCpdAppInfoList = gson.fromJson(adListInJson, type);
            result = gson.toJson(filterUninstalled(baseCpdAppInfoList));
        } catch (Exception e) {
            LogUtils2.e(TAG, "string queryPackagesStatus error");
        }
        return result;
    }

    /**
     * 过滤掉已经安装或打开列表
     *
     * @param appList
     * @return
     */
    public List<BaseCpdAppInfo> filterUninstalled(List<BaseCpdAppInfo> appList) {
        // Builds a new list holding only entries whose package is not installed; null entries are
        // dropped, and the input list is not modified.
        List<BaseCpdAppInfo> resultList = new ArrayList<>();
        if (appList == null || appList.isEmpty()) {
            return resultList;
        }

        for (BaseCpdAppInfo cpdAppInfo : appList) {
            if (cpdAppInfo == null) {
                continue;
            }

            boolean isInstalled = JumpUtils.isAppInstalled(cpdAppInfo.getPackageName());
            if (!isInstalled) {
                resultList.add(cpdAppInfo);
            } else {
                LogUtils2.i(TAG, cpdAppInfo.getPackageName() + " isInstalled");
            }
        }
        return resultList;
    }

    /**
     * 获取当前是否支持应用内下载
     *
     * @return
     */
    public boolean isSupportSilentDownload() {
        // Reflects the last querySupportDownload response, or false if none has arrived yet.
        return supportSilentDownload;
    }

    /**
     * 判断是否支持应用内下载
     *
     * @param listener
     */
    public void querySupportDownload(final StatusListener listener) {
        // 进行询是否可下载请求
        AppStore.getInstance().supportDownload(handler, new IQueryDataCallback() {
            @Override
            public void onDataResponse(int code, String value) {
                LogUtils2.i(TAG, "onDataResponse code : " + code + ",and value : " + value);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        JSONArray jsonArr = new JSONArray(value);
                        JSONObject jsonObj = jsonArr.getJSONObject(0);
                        supportSilentDownload = "1".equals(jsonObj.getString("isSupportSilentDownload"));  // 是否支持应用内下载
                    } catch (JSONException e) {
                        supportSilentDownload = false;
                    }
                } else {
                    supportSilentDownload = false;
                }

                if (listener != null) {
                    listener.onStatusChanged(isSupportSilentDownload(), code);
                }
            }
        });
    }

    /**
     * 点击跳转到应用商店
     *
     * @return
     */
    public void jumpToAppStoreDetail(Context context, String position, String mPkg, String recomInfo, String mThirdExpandParam, String mModuleId, String mThirdAdsParam, boolean mIsAutoDown) {
        if (context == null) {
            LogUtils2.e(TAG, "context is null");
            return;
        }

        try {
            Intent intent = new Intent();
            String url = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", mPkg).build().toString();
            intent.setPackage("com.evmerel.appstore");
            intent.setData(Uri.parse(url));

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("id", position);
            paramMap.put("is_auto_down", String.valueOf(mIsAutoDown));
            paramMap.put("th_name", "com.vivo.wallet");
            // Reads the version code of the fixed package name given here, not the caller's
            // context package.
            paramMap.put("th_version", Integer.toString(AppUtils.getAppVersionCode(context, "com.vivo.wallet")));
            paramMap.put("third_param", recomInfo);
            if (!TextUtils.isEmpty(mThirdExpandParam)) {
                JSONObject expandObj = new JSONObject(mThirdExpandParam);
                expandObj.put("custom_source", mModuleId);
                paramMap.put("third_st_param", expandObj.toString());
            }
            paramMap.put("adxStParam", mThirdAdsParam);
            // An empty module id is sent as "DEFAULT" so the key always carries a value.
            paramMap.put("th_second_trace", TextUtils.isEmpty(mModuleId) ? "DEFAULT" : mModuleId);
            intent.putExtra("param", paramMap);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.e(TAG, "jumpToAppStoreDetail error");
        }
    }

    /**
     * 封装查询软件是否已经安装方法为Json字符串
     *
     * @param adListInJson 广告列表json
     * @return json string
     */
    public String markInstalledJson(String adListInJson) {
        // JSON wrapper around markInstalled; returns "" for empty input and the original string on
        // a parse failure.
        if (TextUtils.isEmpty(adListInJson)) {
            return "";
        }
        String result = adListInJson;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BaseCpdAppInfo>>() {
            }.getType();
            List<BaseCpdAppInfo> baseCpdAppInfoList = gson.fromJson(adListInJson, type);
            List<BaseCpdAppInfo> list = markInstalled(baseCpdAppInfoList);
            result = gson.toJson(list);
        } catch (Exception e) {
            LogUtils2.e(TAG, "string queryPackagesStatus error");
        }
        return result;
    }

    /**
     * Returns null for a null or empty array. Missing fields default to 0 or "" via opt*. A
     * non-object element throws and ends the loop, returning the entries parsed before it.
     */
    public List<BaseCpdAppInfo.AdxMonitorUrl> parseAdxMonitorUrlObjects(JSONArray adxUrlJsonArray) {
        if (adxUrlJsonArray == null || adxUrlJsonArray.length() == 0) {
            LogUtils2.e(TAG, "adxUrlJsonArray null");
            return null;
        }
        List<BaseCpdAppInfo.AdxMonitorUrl> monitorUrlList = new ArrayList<>();
        try {
            for (int i = 0; i < adxUrlJsonArray.length(); i++) {
                JSONObject urlObject = adxUrlJsonArray.getJSONObject(i);
                BaseCpdAppInfo.AdxMonitorUrl monitorUrl = new BaseCpdAppInfo.AdxMonitorUrl();
                int type = urlObject.optInt("type");
                int level = urlObject.optInt("level");
                String urlStr = urlObject.optString("url");

                monitorUrl.setType(type);
                monitorUrl.setLevel(level);
                monitorUrl.setUrl(urlStr);

                monitorUrlList.add(monitorUrl);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "parseAdxMonitorUrlList error");
        }
        return monitorUrlList;
    }

    /**
     * 标记列表中已安装的应用
     *
     * @param appList
     * @return
     */
    public List<BaseCpdAppInfo> markInstalled(List<BaseCpdAppInfo> appList) {
        // Sets the installed flag on each entry in place and returns the same list; null entries
        // are skipped but kept, and null or empty input is returned as is.
        if (appList == null || appList.isEmpty()) {
            return appList;
        }

        for (BaseCpdAppInfo cpdAppInfo : appList) {
            if (cpdAppInfo == null) {
                continue;
            }

            boolean isInstalled = JumpUtils.isAppInstalled(cpdAppInfo.getPackageName());
            cpdAppInfo.setAppInstalled(isInstalled);
            if (isInstalled) {
                LogUtils2.i(TAG, cpdAppInfo.getPackageName() + " isInstalled");
            }
        }
        return appList;
    }

    /**
     * Builds the data for reportClick. The URL lists are null when their arrays are absent or
     * empty, so buildMonitorUrls then yields no URLs. On an exception the partly filled object is
     * still returned, never null for non-null input.
     */
    public CpdReportData parseClickData(JSONObject clickJsonObj) {
        if (clickJsonObj == null) {
            LogUtils2.d(TAG, "clickJsonObj null");
            return null;
        }
        CpdReportData cpdReportData = new CpdReportData();
        try {
            JSONArray urlListJson = clickJsonObj.optJSONArray("urlList");
            JSONArray adxUrlListJson = clickJsonObj.optJSONArray("adxMonitorUrls");
            String realX = clickJsonObj.optString("realX");
            String realY = clickJsonObj.optString("realY");
            String x = clickJsonObj.optString("x");
            String y = clickJsonObj.optString("y");

            String row = clickJsonObj.optString("row");
            String col = clickJsonObj.optString("col");
            String eventId = clickJsonObj.optString("eventId");

            List<String> urlList = parseMonitorUrls(urlListJson);

            List<BaseCpdAppInfo.AdxMonitorUrl> adxUrlList = parseAdxMonitorUrlObjects(adxUrlListJson);
            cpdReportData.setMonitorUrlList(urlList);
            cpdReportData.setAdxMonitorUrlList(adxUrlList);
            cpdReportData.setRealX(realX);
            cpdReportData.setRealY(realY);
            cpdReportData.setX(x);
            cpdReportData.setY(y);
            cpdReportData.setRow(row);
            cpdReportData.setCol(col);
            cpdReportData.setEventId(eventId);
        } catch (Exception e) {
            LogUtils2.w(TAG, "parseClickData:", e);
        }
        return cpdReportData;
    }

    /**
     * 注册下载回调
     */
    public void registerDownloadCallback2() {
        // Registers with the SDK at most once; downloadCallbackRegistered is set before the SDK
        // call, so a second call returns early even while the first registration is in progress.
        LogUtils2.d(TAG, "registerDownloadCallback " + downloadCallbackRegistered);
        if (downloadCallbackRegistered) {
            return;
        }

        downloadCallbackRegistered = true;

        // 注册回调
        AppStore.getInstance().registerDownloadCallback(getCallerName(), handler, new IDownloadCallback() {
            @Override
            public void onPackageStatusChange(int errorCode, DownloadPackageData downloadPackageData) {
                try {
                    // Forwards the SDK object as Gson JSON inside a NameHolder; subscribers must
                    // parse that string to read the status.
                    String data = new Gson().toJson(downloadPackageData);
                    EventBus.getDefault().post(new NameHolder(data));
                } catch (Exception e) {
                    LogUtils2.e(TAG, "onPackageStatusChange error");
                }
            }

            @Override
            public void syncPackageStatus(String packageName, int packageStatus) {
                LogUtils2.d(TAG, "packageName = " + packageName + ",packageStatus = " + packageStatus);
                try {
                    // Posts {"package_name": ..., "package_status": ...} as a JSON string, a
                    // different shape from onPackageStatusChange, so subscribers receive two
                    // formats through the same event type.
                    JSONObject eventData = new JSONObject();
                    eventData.put("package_name", packageName);
                    eventData.put("package_status", packageStatus);
                    EventBus.getDefault().post(new NameHolder(eventData.toString()));
                } catch (Exception e) {
                    LogUtils2.e(TAG, "syncPackageStatus error");
                }
            }

            @Override
            public void syncPackageStatusBrowser(String pos, int status, String pkg) {
            }
        });

    }

    /**
     * Returns null for a null or empty array; otherwise each element is read with getString, and a
     * failure stops the loop and keeps the earlier entries.
     */
    public List<String> parseMonitorUrls(JSONArray monitorJsonArray) {
        if (monitorJsonArray == null || monitorJsonArray.length() == 0) {
            LogUtils2.e(TAG, "urlListJson is empty");
            return null;
        }

        List<String> monitorUrlList = new ArrayList<>();
        try {
            for (int i = 0; i < monitorJsonArray.length(); i++) {
                monitorUrlList.add(monitorJsonArray.getString(i));
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "parseMonitorUrlList error");
        }

        return monitorUrlList;
    }

    /**
     * Produces one CpdReportData per element, filled with ADX URLs, ad rectangle corners, row, col
     * and event id. Returns null for a null or empty array. A non-object element throws and ends
     * the loop, returning the entries built so far.
     */
    public List<CpdReportData> parseExposureData(JSONArray exposureDataList) {
        if (exposureDataList == null || exposureDataList.length() == 0) {
            LogUtils2.d(TAG, "exposureDataList null");
            return null;
        }
        List<CpdReportData> cpdReportDataList = new ArrayList<>();

        try {
            for (int i = 0; i < exposureDataList.length(); i++) {
                JSONObject obj = exposureDataList.getJSONObject(i);
                JSONArray adxUrlListJson = obj.optJSONArray("adxMonitorUrls");
                String adLeftTopX = obj.optString("adLeftTopX");
                String adLeftTopY = obj.optString("adLeftTopY");
                String adRightBottomX = obj.optString("adRightBottomX");
                String adRightBottomY = obj.optString("adRightBottomY");
                String row = obj.optString("row");
                String col = obj.optString("col");
                String eventId = obj.optString("eventId");
                CpdReportData cpdReportData = new CpdReportData();
                List<BaseCpdAppInfo.AdxMonitorUrl> adxUrlList = parseAdxMonitorUrlObjects(adxUrlListJson);
                cpdReportData.setAdxMonitorUrlList(adxUrlList);
                cpdReportData.setAdLeftTopX(adLeftTopX);
                cpdReportData.setAdLeftTopY(adLeftTopY);
                cpdReportData.setAdRightBottomX(adRightBottomX);
                cpdReportData.setAdRightBottomY(adRightBottomY);
                cpdReportData.setRow(row);
                cpdReportData.setCol(col);
                cpdReportData.setEventId(eventId);
                cpdReportDataList.add(cpdReportData);
            }
        } catch (Exception e) {
            LogUtils2.d(TAG, "parseExposureData error");
        }

        return cpdReportDataList;
    }

    /**
     * 封装查询软件下载状态方法为Json字符串
     *
     * @param adListInJson                  广告列表json
     * @param needBaseCpdAppInfoObjectArray 为true时直接回调原始状态json
     * @param callback                      回调接口
     */
    public void queryPackagesStatus(String adListInJson, final boolean needBaseCpdAppInfoObjectArray, final AppListListener callback) {
        // Parses the ad list, converts every entry (nulls included) to AppItem, and delegates to
        // requestPackagesStatus. Only a parsed list that is empty triggers the "size is null"
        // error; invalid JSON and other failures end in the catch and onError.
        if (callback == null) {
            LogUtils2.e(TAG, "queryPackagesStatus string callback is null");
            return;
        }

        if (TextUtils.isEmpty(adListInJson)) {
            LogUtils2.e(TAG, "appListJson is error");
            callback.onError("appListJson is error");
            return;
        }

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BaseCpdAppInfo>>() {
            }.getType();
            List<BaseCpdAppInfo> baseCpdAppInfoList = gson.fromJson(adListInJson, type);
            // 将广告列表转换为应用项列表
            List<AppItem> appList = new ArrayList<>();
            for (BaseCpdAppInfo baseCpdAppInfo : baseCpdAppInfoList) {
                AppItem item = convertToAppItem(baseCpdAppInfo);
                appList.add(item);
            }
            // 检查应用列表是否为空
            if (appList.size() == 0) {
                LogUtils2.e(TAG, "appList is null or size is null");
                callback.onError("appList is null or size is null");
                return;
            }

            requestPackagesStatus(appList, needBaseCpdAppInfoObjectArray, callback);
        } catch (Exception e) {
            LogUtils2.e(TAG, "string queryPackagesStatus error");
            callback.onError("string queryPackagesStatus error");
        }
    }

    /**
     * 查询软件下载状态
     *
     * @param appList
     * @param needBaseCpdAppInfoObjectArray
     * @param callback
     */
    public void requestPackagesStatus(List<AppItem> appList, final boolean needBaseCpdAppInfoObjectArray, final AppListListener callback) {
        // 检查回调是否为空
        if (callback == null) {
            LogUtils2.e(TAG, "queryPackagesStatus list callback is null");
            return;
        }

        try {
            JSONObject totalObject = new JSONObject();
            JSONObject queryObject = new JSONObject();
            JSONArray valueJsonArray = new JSONArray();

            for (AppItem item : appList) {
                JSONObject infoItem = new JSONObject();
                infoItem.put("package_name", item.mPackageName);
                infoItem.put("version_name", item.mVersionName);
                infoItem.put("version_code", item.mVersionCode);

                valueJsonArray.put(infoItem);
            }

            queryObject.put("value", valueJsonArray);
            totalObject.put("info", queryObject);
            String requestJson = totalObject.toString();

            AppStore.getInstance().requestMultipleDownloadStatus(requestJson, handler, new IQueryDataCallback() {
                @Override
                public void onDataResponse(int code, String valueJson) {
                    if (TextUtils.isEmpty(valueJson)) {
                        callback.onError("status list is empty, code = " + code);
                        return;
                    }

                    // With needBaseCpdAppInfoObjectArray the raw SDK JSON is passed through
                    // untouched; otherwise statuses are copied into the caller's AppItems.
                    if (needBaseCpdAppInfoObjectArray) {
                        callback.onAppsLoaded(valueJson, null);
                    } else {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AppStatus>>() {
                        }.getType();
                        List<AppStatus> statusList = gson.fromJson(valueJson, type);
                        if (statusList != null) {
                            for (AppStatus status : statusList) {
                                String packageName = status.package_name;
                                // Matches by package name against every item, so duplicate
                                // packages in appList all receive the same status. Items with no
                                // match keep their previous mPackageStatus.
                                for (AppItem item : appList) {
                                    if (packageName != null && packageName.equals(item.mPackageName)) {
                                        item.mPackageStatus = status.package_status;
                                    }
                                }
                            }

                            // Reached only when the status JSON parsed to a non-null list; a null
                            // parse result produces no callback at all.
                            callback.onAppsLoaded("", appList);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils2.e(TAG, "list queryPackagesStatus error");
            callback.onError("list queryPackagesStatus error");
        }
    }

    /**
     * 点击监测上报
     *
     * @param cpdReportData
     */
    public void reportClick(CpdReportData cpdReportData, AppListListener callback) {
        // Selects only ADX entries of type 2; the plain URL list is sent regardless of type.
        List<String> urlList = buildMonitorUrls(cpdReportData, 2);
        reportMonitorUrls(urlList, callback);
    }

    /**
     * 上报曝光监测列表
     *
     * @param cpdReportData
     */
    public void reportExposure(CpdReportData cpdReportData, AppListListener callback) {
        // Selects only ADX entries of type 3; the plain URL list is sent regardless of type.
        List<String> urlList = buildMonitorUrls(cpdReportData, 3);
        reportMonitorUrls(urlList, callback);
    }

    /**
     * 上报曝光监测列表
     *
     * @param cpdReportDataList
     */
    public void reportExposureList(List<CpdReportData> cpdReportDataList, AppListListener callback) {
        // Each non-null item is sent through reportClick, so it uses type-2 selection, and the
        // callback may fire once per URL of every item.
        if (cpdReportDataList == null || cpdReportDataList.isEmpty()) {
            LogUtils2.d(TAG, "cpdReportDataList null");
            return;
        }
        for (CpdReportData cpdReportData : cpdReportDataList) {
            if (cpdReportData == null) {
                LogUtils2.d(TAG, "cpdReportData item null");
                continue;
            }

            reportClick(cpdReportData, callback);
        }
    }

    /**
     * 上报监测链接列表
     *
     * @param urlList
     */
    public void reportMonitorUrls(List<String> urlList, AppListListener callback) {
        // Sends each URL independently and asynchronously, so the callback fires once per sent
        // URL: with three valid URLs there are three success or error calls in any order. Empty
        // list input yields a single onError.
        if (urlList == null || urlList.isEmpty()) {
            LogUtils2.e(TAG, "reportMonitor list is empty");
            if (callback != null) {
                callback.onError("urlsList is empty");
            }
            return;
        }

        for (String url : urlList) {
            if (TextUtils.isEmpty(url)) {
                LogUtils2.e(TAG, "reportMonitor list is empty");
                continue;
            }

            // Entries without an http or https scheme are skipped silently, with no callback for
            // them.
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                LogUtils2.e(TAG, "reportMonitor url not legal:" + url);
                continue;
            }

            MonitorHttpClient.getInstance().sendMonitor(url, new MonitorHttpClient.ResultCallback() {
                @Override
                public void onError(final Exception error) {
                    if (callback != null) {
                        callback.onError(error == null ? "report monitor onFailure" : error.getMessage());
                    }
                    LogUtils2.e(TAG, "onFailure", error);
                }

                @Override
                public void onSuccess(final Response response) {
                    if (callback != null) {
                        callback.onAppsLoaded(response == null ? "" : response.message(), null);
                    }
                    if (isDebug) {
                        LogUtils2.d(TAG, "report monitor onSuccess result : " + response);
                    }
                    // The response is closed after the callback and log, so callbacks must not
                    // keep or read it later.
                    if (response != null) {
                        response.close();
                    }
                }
            });
        }
    }

    // 查询该应用进度基本信息
    public void queryDownloadProgress(String appListJson, AppListListener callback) {
        // Sends {"info":{"value":["pkg1","pkg2",...]}} built from the parsed list and returns the
        // SDK's progress JSON untouched. Null or invalid input JSON, or a null entry in the list,
        // ends in the catch and onError.
        if (callback == null) {
            LogUtils2.e(TAG, "requestMultipleDownloadProgress callback is null");
            return;
        }

        try {
            // 将json字符串转为BaseCpdAppInfo对象数组
            Gson gson = new Gson();
            Type type = new TypeToken<List<BaseCpdAppInfo>>() {
            }.getType();
            List<BaseCpdAppInfo> baseCpdAppInfoList = gson.fromJson(appListJson, type);
            // 转为AppItem对象
            List<AppItem> items = new ArrayList<>();
            for (BaseCpdAppInfo baseCpdAppInfo : baseCpdAppInfoList) {
                AppItem item = convertToAppItem(baseCpdAppInfo);
                items.add(item);
            }

            // 调用接口需要jsonObject格式
            JSONObject resultJson = new JSONObject();
            JSONObject infoJson = new JSONObject();
            JSONArray infoArray = new JSONArray();

            for (AppItem item : items) {
                infoArray.put(item.mPackageName);
            }

            infoJson.put("value", infoArray);
            resultJson.put("info", infoJson);
            String requestJson = resultJson.toString();

            AppStore.getInstance().requestMultipleDownloadProgress(requestJson, handler, new IQueryDataCallback() {
                @Override
                public void onDataResponse(int code, String valueJson) {
                    if (TextUtils.isEmpty(valueJson)) {
                        callback.onError("progress list value is empty, code = " + code);
                        return;
                    }

                    callback.onAppsLoaded(valueJson, null);

                }
            });

        } catch (Exception e) {
            LogUtils2.e(TAG, "requestMultipleDownloadProgress error");
            callback.onError("requestMultipleDownloadProgress error");
        }
    }

    /**
     * 注销下载回调
     */
    public void unregisterDownloadCallback2() {
        // Only acts when registered; the flag is cleared before calling the SDK, so a later
        // registerDownloadCallback2 call registers again.
        if (!downloadCallbackRegistered) {
            return;
        }

        downloadCallbackRegistered = false;

        // 注销回调
        AppStore.getInstance().unregisterDownloadCallback(getCallerName(), handler);
    }

}
