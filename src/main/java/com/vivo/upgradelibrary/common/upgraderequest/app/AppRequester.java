/*
 * Performs the app update query over HTTPS and builds the parameters it posts. request holds a
 * partial wake lock, reports a summary of the sFlagLocal bits and builds the post body. It then
 * tries the POST up to three times, falling back to HTTP DNS addresses when the host can't be
 * resolved. It parses the body, reports any error and releases the lock. getBaseAppUpdateParams
 * adds package, hash, flag, locale and network fields and, when no SIM operator values are stored
 * yet, writes them to system settings.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app;

import android.content.ContentResolver;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoUtils;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.network.HttpDnsConnection;
import com.vivo.upgradelibrary.common.network.UrlConnectionHelper;
import com.vivo.upgradelibrary.common.patch.PatchManagerHolder;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.LanguageUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.common.utils.Sha256Utils;
import com.vivo.upgradelibrary.common.utils.SystemSettingUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.normal.NormalUrlPathImpl;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public abstract class AppRequester extends BaseRequest {
    protected static final int TOP_RETURN_CODE_SUCCESS = 0;
    private static final String TAG = "RequestApp";
    /**
     * Group 1 is the patch version with its leading 'v', group 2 the new version code and group 3
     * the old one. Only these three groups are read.
     */
    public static final String PATCH_REGEX = "(v\\d+)_(\\d+)_(\\d+):(\\d+):(\\w+):(\\w+)";
    /**
     * Groups 2 to 4 are read as numbers. The last group needs at least one whitespace character.
     */
    public static final String PADDING_REGEX = "(v\\d+)_(\\d+):(\\d+):(\\d+):(\\s+)";


    @Override
    public Object request(Object requestData) {
        // A non-null argument that is not an AppUpdateInfo throws ClassCastException.
        return request((AppUpdateInfo) requestData);
    }

    /**
     * Sets paddingProperty from appInfo.padding. An empty padding clears it, while a string that
     * doesn't match leaves any earlier value in place. For example, 'v1_64:7:9: ' gives
     * paddingSize 64, paddingSha256 7 and patchSha256 9.
     */
    protected void addPaddingProperty(AppUpdateInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(appInfo.padding)) {
            appInfo.paddingProperty = null;
            return;
        }
        String str = appInfo.padding;
        if (TextUtils.isEmpty(str)) {
            return;
        }

        Pattern pattern = Pattern.compile(PADDING_REGEX);
        Matcher matcher = pattern.matcher(str);

        // find() accepts a match anywhere in the string, not only at its start.
        if (matcher.find() && matcher.groupCount() < 6) {
            appInfo.paddingProperty = new AppUpdateInfo.PaddingProperty();

            // A digit run too long for a long throws NumberFormatException, and the half-built
            // property is dropped.
            try {
                appInfo.paddingProperty.paddingSize = Long.parseLong(matcher.group(2));
                appInfo.paddingProperty.paddingSha256 = Long.parseLong(matcher.group(3));
                appInfo.paddingProperty.patchSha256 = Long.parseLong(matcher.group(4));
            } catch (Exception e) {
                UpgradeLog.debug("RequestApp", e.getMessage());
                appInfo.paddingProperty = null;
            }

        }
    }

    /**
     * Sets patchProperties the same way from appInfo.patch. For example, 'v2_200_100:5:ab:cd'
     * gives patchVersion '2', newVersionCode 200 and oldVersionCode 100.
     */
    protected void addPatchProperty(AppUpdateInfo appInfo) {
        if (appInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(appInfo.patch)) {
            appInfo.patchProperties = null;
            return;
        }

        String str = appInfo.patch;
        if (TextUtils.isEmpty(str)) {
            return;
        }

        Pattern pattern = Pattern.compile(PATCH_REGEX);
        Matcher matcher = pattern.matcher(str);

        if (matcher.find() && matcher.groupCount() < 7) {
            appInfo.patchProperties = new AppUpdateInfo.PatchProperty();
            try {
                String patchVersion = matcher.group(1);
                // substring(1) drops the leading 'v' that the regex requires.
                appInfo.patchProperties.patchVersion = TextUtils.isEmpty(patchVersion) ? null : patchVersion.substring(1);
                appInfo.patchProperties.newVersionCode = Long.parseLong(matcher.group(2));
                appInfo.patchProperties.oldVersionCode = Long.parseLong(matcher.group(3));
            } catch (Exception e) {
                UpgradeLog.debug("RequestApp", e.getMessage());
                appInfo.patchProperties = null;
            }
        }
    }

    /**
     * Returns the parsed reply, or null when no attempt read a 200 body or parsing failed. A reply
     * whose stat is 300 or 303 is still returned, but it is also reported.
     */
    public AppUpdateInfo request(AppUpdateInfo appInfo) {

        PowerManager.WakeLock wakeLock = null;
        try {
            PowerManager pm = (PowerManager) ModuleManagerHolder.manager.getContext().getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // The lock is not reference-counted, so the one release at the end frees it. The
                // 10-second timeout limits how long it is held if that release is not reached.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "icupgrade:check_update_tag");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(10000);
            } else {
                UpgradeLog.error(TAG, "PowerManager is null");
            }

        } catch (Exception e) {
            // The failure is only logged, and the request continues without a wake lock.
            UpgradeLog.error(TAG, "get PowerManager error!" + e.getMessage());
            try {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception ex) {
                UpgradeLog.error("PowerManager", "Exception occurred when releasing wake lock: " + ex.getMessage());
            }
        }

        String pkgName = null;
        if (appInfo == null) {
            pkgName = PackageInfoHolder.info.getPackageName();
        } else {
            pkgName = appInfo.getPkgName();
        }
        // Bit 0x4000000 gives '1'. Otherwise bit 0x10 gives '3' when appInfo has no push info and
        // '2' otherwise, bit 8 gives '4', bit 4 gives '5', and '0' remains. For example, 0x18 with
        // no push info gives '3', and 0x0C gives '4'.
        String tag = "0";
        if ((sFlagLocal.get() & 0x4000000) == 0x4000000) {
            tag = "1";
        } else {
            if ((sFlagLocal.get() & 0x10) == 0x10) {
                if (appInfo != null && appInfo.mPushUpdateInfo == null) {
                    tag = "3";
                } else {
                    tag = "2";
                }
            } else if ((sFlagLocal.get() & 8) == 8) {
                tag = "4";
            } else if ((sFlagLocal.get() & 0x10) != 0x10) {
                if ((sFlagLocal.get() & 4) == 4) {
                    tag = "5";
                }
            } else {
                tag = "2";
            }
        }
        // The patch support value is '0' unless bit 2 is set, in which case the patcher's own
        // string is sent.
        String patchSupport = "0";
        if ((sFlagLocal.get() & 2) == 2) {
            patchSupport = PatchManagerHolder.manager.getPatcherString4PathConstants();
        }

        // 包含所有兜底链路下的数据上报
        ModuleManagerHolder.manager.
                getReportCallback().
                reportSimpleFlag(
                        pkgName,
                        patchSupport,
                        tag,
                        (sFlagLocal.get() & 0x10) == 0x10
                );

        // Built once and reused for every attempt and for the failure report.
        String parameter = combinePostParams(appInfo);


        AppUpdateInfo updateInfo = null;
        String errorMsg = "";
        String content = null;
        HttpsURLConnection conn = null;
        // Stays -1 in the failure report when no attempt got a response.
        int responseCode = -1;
        boolean shouldRetry = true;
        int tryTime = 0;

        // The loop stops on a body, on a 4xx or 5xx code, or after three attempts. For example, an
        // exception and then a 503 ends after two attempts with errorMsg '503'.
        while (shouldRetry && tryTime < 3 && null == content) {
            tryTime = tryTime + 1;
            try {
                try {
                    if (ModuleManagerHolder.manager.appBridge == null) {
                        conn = UrlConnectionHelper.openPostConnection(new URL(""), parameter, 10000, 10000, "", "application/x-www-form-urlencoded");
                    } else {
                        conn = UrlConnectionHelper.openPostConnection(new URL(((NormalUrlPathImpl) ModuleManagerHolder.manager.appBridge).getSelfUpgradeUrl(ModuleManagerHolder.manager.application)), parameter, 10000, 10000, "", "application/x-www-form-urlencoded");
                    }
                } catch (UnknownHostException e) {
                    UpgradeLog.debug(TAG, "unknown host and try request http dns!");
                    if (ModuleManagerHolder.manager.appBridge == null) {
                        throw e;
                    }
                    ArrayList<String> ipList = ((NormalUrlPathImpl) ModuleManagerHolder.manager.appBridge).getHttpDnsIps();
                    if (ipList == null || ipList.isEmpty()) {
                        throw e;
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    conn = HttpDnsConnection.openConnection(ipList, ((NormalUrlPathImpl) ModuleManagerHolder.manager.appBridge).getSelfUpgradeUrl(ModuleManagerHolder.manager.application), parameter);
                    if (conn == null) {
                        throw e;
                    }
                }
                responseCode = conn.getResponseCode();
                UpgradeLog.info(TAG, "doHttpRequest responseCode = " + responseCode + " thread id:" + Thread.currentThread().getId());
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    // The body is read here, before the finally block disconnects.
                    content = UrlConnectionHelper.readResponse(conn);

                } else {

                    // Client and server errors stop retrying, while other non-200 codes such as
                    // 3xx let the loop try again.
                    if ((responseCode >= 400 && responseCode <= 499) || (responseCode >= 500 && responseCode <= 599)) {
                        shouldRetry = false;
                    }

                    UpgradeLog.info(TAG, "doHttpRequest response code not ok, return null");
                    content = null;
                    errorMsg = String.valueOf(responseCode);

                }
            } catch (Exception e) {
                UpgradeLog.error(TAG, "request error " + e);
                errorMsg = e.getMessage();
            } finally {
                // Runs after every attempt, so each iteration opens a new connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // A null parse result, or stat 300 or 303, becomes an error message that includes the raw
        // body.
        if (content != null) {
            updateInfo = (AppUpdateInfo) parse(content,appInfo);
            if (updateInfo == null) {
                errorMsg = "parse error " + content;
            } else if (updateInfo.stat == 300) {
                errorMsg = "SERVER_FAILED " + content;
            } else if (updateInfo.stat == 303) {
                errorMsg = "QUERY_FAILED " + content;
            }
        }

        // Any non-empty error message from an attempt or from parsing triggers a report. It
        // carries the response code, the message, the URL followed by the posted parameters, and
        // the patch support string.
        if (!TextUtils.isEmpty(errorMsg)) {
            // 兜底链路数据上报
            patchSupport = "0";
            if ((sFlagLocal.get() & 2) == 2) {
                patchSupport = PatchManagerHolder.manager.getPatcherString4PathConstants();
            }

            String url;
            if (ModuleManagerHolder.manager.appBridge == null) {
                url = "";
            } else {
                url = ((NormalUrlPathImpl) ModuleManagerHolder.manager.appBridge).getSelfUpgradeUrl(ModuleManagerHolder.manager.application);
            }

            ModuleManagerHolder.manager.
                    getReportCallback().
                    reportFlag(Integer.toString(responseCode),
                            errorMsg,
                            url + " " + parameter,
                            patchSupport,
                            (sFlagLocal.get() & 0x10) == 0x10);
        }
        try {
            // isHeld skips the release when the timeout has already freed the lock.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ex) {
            UpgradeLog.error("PowerManager", "Exception occurred when releasing wake lock: " + ex.getMessage());
        }


        return updateInfo;
    }

    /**
     * Extends the base class's parameters. It also writes SIM operator data into system settings
     * when sn1 and sn2 are both absent.
     */
    @Override
    public Map<String, String> getBaseAppUpdateParams(AppUpdateInfo appInfo) {

        Map<String, String> params = super.getBaseAppUpdateParams(appInfo);

        ContentResolver resolver = ModuleManagerHolder.manager.getContext().getContentResolver();
        String sn1Value = null;
        if (resolver != null) {
            try {
                // A read failure is logged and treated as an absent value.
                sn1Value = Settings.System.getString(resolver, "sn1");
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "SystemSettingUtils", e);
                sn1Value = null;
            }
        }
        String sn2Value = null;
        if (resolver != null) {
            try {
                sn2Value = Settings.System.getString(resolver, "sn2");
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "SystemSettingUtils", e);
                sn2Value = null;
            }
        }
        // Counting and writing happen only when neither value is stored, so once either value is
        // set, later calls skip this block.
        if (sn1Value == null && sn2Value == null) {
            ContentResolver settingsResolver = ModuleManagerHolder.manager.getContext().getContentResolver();

            // number of inserted SIM cards: 0, 1 or 2
            int simNum = 0;
            String hardware = DeviceUtils2.getSystemProperty("ro.boot.hardware");
            // On this hardware one property lists operators separated by commas. 'x,y' gives 2 and
            // 'x' gives 1. 'x,' also gives 1 because split drops the trailing empty entry. A null
            // or empty property gives 0.
            if (hardware != null && hardware.equals("qcom")) {
                String operators = DeviceUtils2.getSystemProperty("gsm.sim.operator.numeric");
                String[] operatorList = null;
                if (operators != null && operators.length() > 0) {
                    operatorList = operators.split(",");
                }
                if (operatorList != null && operatorList.length > 0) {
                    if (operatorList.length != 2) {
                        simNum = 1;
                    } else {
                        String firstOperator = operatorList[0];
                        String secondOperator = operatorList[1];
                        if (firstOperator == null || firstOperator.equals("") || secondOperator == null || secondOperator.equals("")) {
                            simNum = 1;
                        } else {
                            simNum = 2;
                        }
                    }
                }
            } else {
                // Otherwise each slot has its own property: both non-null gives 2, only one gives
                // 1, and neither gives 0.
                String firstOperator = DeviceUtils2.getSystemProperty("gsm.sim.operator.numeric");
                String secondOperator = DeviceUtils2.getSystemProperty("gsm.sim.operator.numeric.2");
                if (firstOperator != null || secondOperator != null) {
                    if (firstOperator == null || secondOperator == null) {
                        simNum = 1;
                    } else {
                        simNum = 2;
                    }
                }
            }

            // With one SIM the primary operator is tried first. If it is null, the secondary
            // slot's values are written instead with sim_state 2.
            if (simNum == 1) {
                sn1Value = DeviceUtils2.getSimOperator();

                if (sn1Value != null) {

                    SystemSettingUtils.setSystemLong(settingsResolver, "st1", SystemClock.elapsedRealtime());
                    SystemSettingUtils.setSystemString(settingsResolver, "sn1", sn1Value);
                    SystemSettingUtils.setSystemInt(settingsResolver, "sf", simNum);
                    SystemSettingUtils.setSystemInt(settingsResolver, "sim_state", 1);

                } else {
                    sn2Value = DeviceUtils2.getSimOperatorSecondary();

                    SystemSettingUtils.setSystemLong(settingsResolver, "st2", SystemClock.elapsedRealtime());
                    SystemSettingUtils.setSystemString(settingsResolver, "sn2", sn2Value);
                    SystemSettingUtils.setSystemInt(settingsResolver, "sf", simNum);
                    SystemSettingUtils.setSystemInt(settingsResolver, "sim_state", 2);

                }
            } else if (simNum == 2) {
                // Two SIMs write both slots and sim_state 3. Zero SIMs write none of these keys.
                SystemSettingUtils.setSystemLong(settingsResolver, "st1", SystemClock.elapsedRealtime());
                SystemSettingUtils.setSystemString(settingsResolver, "sn1", DeviceUtils2.getSimOperator());

                SystemSettingUtils.setSystemLong(settingsResolver, "st2", SystemClock.elapsedRealtime());
                SystemSettingUtils.setSystemString(settingsResolver, "sn2", DeviceUtils2.getSimOperatorSecondary());
                SystemSettingUtils.setSystemInt(settingsResolver, "sf", simNum);
                SystemSettingUtils.setSystemInt(settingsResolver, "sim_state", 3);
            }

            int phoneId;
            try {
                // Reflection looks up the default data subscription and its slot. Any failure,
                // such as a missing method, stores -99 instead.
                Class<?> subscriptionManager = Class.forName("android.telephony.SubscriptionManager");
                int subId = (Integer) subscriptionManager.getMethod("getDefaultDataSubId").invoke(null);
                phoneId = (Integer) subscriptionManager.getMethod("getSlotId", int.class).invoke(null, subId);
            } catch (Exception e) {
                UpgradeLog.error("Device", "getDefaultDataPhoneId , " + e);
                phoneId = -99;
            }
            SystemSettingUtils.setSystemString(settingsResolver, "ms", String.valueOf(phoneId));
        }

        PackageInfoWrapper info = PackageInfoHolder.info;
        String pkgName = info.getPackageName();
        String versionName = "";
        String apkSha256 = "";

        // Defaults to the host package and is replaced when appInfo names a package. With no
        // appInfo, this method adds no appSha256.
        params.put("pkgName", pkgName);

        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPkgName())) {
            params.put("pkgName", appInfo.getPkgName());

            if (appInfo.getPkgName().equals(info.getPackageName())) {

                // The host APK's hash is computed once and kept in sCurrentApkSha256 while that
                // value is non-empty. If there is no source directory, '000000' is stored and
                // sent.
                if (TextUtils.isEmpty(sCurrentApkSha256)) {
                    String sourceDir = "";
                    if (info.packageInfo != null) {
                        sourceDir = info.packageInfo.applicationInfo.sourceDir;
                    }
                    if (TextUtils.isEmpty(sourceDir)) {
                        apkSha256 = "000000";
                    } else if (!TextUtils.isEmpty(sourceDir)) {
                        apkSha256 = Sha256Utils.getFileSha256(new File(sourceDir));
                    }
                    sCurrentApkSha256 = apkSha256;
                }

                params.put("appSha256", sCurrentApkSha256);
            } else {
                // For another package, the version name, version code and APK hash are read again
                // on each call. A missing package info gives an empty versionName and a '000000'
                // hash.
                PackageInfoUtils packageInfo = new PackageInfoUtils(appInfo.getPkgName());

                if (packageInfo.packageInfo == null) {
                    versionName = "";
                } else {
                    versionName = packageInfo.packageInfo.versionName;
                }

                params.put("versionName", versionName);
                params.put("versionCode", Long.toString(packageInfo.getVersionCode()));
                String sourceDir = "";
                if (packageInfo.packageInfo != null) {
                    sourceDir = packageInfo.packageInfo.applicationInfo.sourceDir;
                }
                if (TextUtils.isEmpty(sourceDir)) {
                    apkSha256 = "000000";
                } else if (!TextUtils.isEmpty(sourceDir)) {
                    apkSha256 = Sha256Utils.getFileSha256(new File(sourceDir));
                }
                params.put("appSha256", apkSha256);

            }
        }

        params.put("origin", Integer.toString(1));
        String supPatch = "0";
        if ((sFlagLocal.get() & 2) == 2) {
            supPatch = PatchManagerHolder.manager.getPatcherString4PathConstants();
        }
        params.put("supPatch", supPatch);


        String manual = "0";
        String sdkType = "0";
        // Bit 4 wins: with it set, sdkType is '2' and manual stays '0' even when bit 0x4000000 is
        // set. For example, 0x4000004 gives sdkType '2' and manual '0'.
        if (((sFlagLocal.get() & 4) == 4)) {
            sdkType = "2";
        } else {
            sdkType = "1";
            if ((sFlagLocal.get() & 0x4000000) == 0x4000000) {
                manual = "1";
            }
        }

        params.put("manual", manual);
        params.put("sdkType", sdkType);

        // locale is the JVM default language, while language comes from LanguageUtils.
        String Locale = java.util.Locale.getDefault().getLanguage();

        params.put("locale", Locale);

        String emuiLanguage = LanguageUtils.getLanguageCode();
        params.put("language", emuiLanguage);

        params.put("country", java.util.Locale.getDefault().getCountry());

        params.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));

        params.put("nt", NetworkUtils2.getActiveNetworkName(ModuleManagerHolder.manager.getContext()));

        params.put("build_number", SystemUtils2.getBuildNumber());

        // supPadding depends on the same bit 2 as supPatch.
        String supPadding = (sFlagLocal.get() & 2) == 2 ? "1" : "0";
        params.put("supPadding", supPadding);

        return params;
    }
}
