/*
 * Builds form-encoded parameter sets describing the app, the device and the crash, and posts them
 * to UrlConfig.collectCrashUrl. Both entry points start from buildBaseParams, stop early when the
 * adapter reports an oversea device and oversea reporting is off, encrypt the map when enabled,
 * and then call postRequest. report sends auxiliary events tagged with an origin number and
 * ignores the reply. send handles crash and launch records with origin 100 and turns the server
 * reply into a yes/no flag for the callback.
 */
package com.vivo.ic.crashcollector.http;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.EnabledFlag;
import com.vivo.ic.crashcollector.strategy.CrashStrategy;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;
import com.vivo.security.VivoSecurityCipher;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public abstract class HttpReporter extends HttpHelper {

    /**
     * The response body is discarded, and the call does nothing while the shared collector info is
     * still null.
     */
    public static void report(final int origin, final Map params) {

        final CollectorInfo collector = TaskConstants.collectorInfoHolder.collectorInfo;
        if (collector == null)
            return;

        if (CrashFactory.getAdapter().isOversea() && !CrashCollector.getInstance().getEnableReportOversea()) {
            VLog.w("CrashSDK ".concat("HttpRequest"),
                    "oversea, not allow to record crash and send start/crash point22");
            return;
        }

        Map<String, String> commParams = buildBaseParams(collector);
        // Caller entries are copied over the base fields, so a caller key such as pkgName replaces
        // the base value; origin, rpkPkgName and tagId are set afterwards and override caller
        // values when non-empty.
        if (!params.isEmpty()) {
            commParams.putAll(params);
        }
        commParams.put("origin", String.valueOf(origin));
        commParams.put("rpkPkgName", CrashCollectorUtils.getRpkPackageName());
        commParams.put("tagId", CrashCollectorUtils.getStackTraceSnippet());
        CrashLog.log("HttpRequest", "origin " + origin + " request " + "launchType:" + collector.launchType);
        // If encryption throws, only a log entry is written and the map built above is posted as
        // is.
        if (CrashCollector.getInstance().isEncrypt()) {
            try {
                commParams = new VivoSecurityCipher(CrashCollector.getInstance().getContext()).aesEncryptPostParams(commParams);
            } catch (Exception e) {
                VLog.e("CrashSDK ".concat("SecurityCipherUtil"), "got JVQException ", e);
            }
        }
        postRequest(UrlConfig.collectCrashUrl, commParams);
    }


    /**
     * Returns without calling back when collector is null. Otherwise the callback receives true
     * with no request when oversea reporting is blocked, false when the request or the reply
     * parsing fails, and the server's flag in other cases.
     */
    public static void send(final CollectorInfo collector, final UploadCallback callback) {
        if (collector == null)
            return;

        if (CrashFactory.getAdapter().isOversea() && !CrashCollector.getInstance().getEnableReportOversea()) {
            VLog.w("CrashSDK ".concat("HttpRequest"),
                    "oversea, not allow to record crash and send start/crash point11");
            callback.onCollected(collector, true);
            return;
        }
        RequestParams params = buildBaseParams(collector);
        // Both names refer to the same map, so fields added through params below are included;
        // only encryption reassigns requestParams.
        Map<String, String> requestParams = params;
        params.put("origin", String.valueOf(100));
        params.put("rpkPkgName", collector.rpkPkgName);
        // putWithDefault can omit fields equal to their default, depending on the configured
        // defaultValueReport, and plain put drops null or empty values.
        params.putWithDefault("isCrash", String.valueOf(collector.isCrash), String.valueOf(0));
        params.put("error_log", collector.error_log);
        params.put("commitId", collector.commitId);
        params.put("extraParams", collector.extraParams);
        params.put("exceptionId", collector.exceptionId);
        params.put("stackId", collector.stackId);
        params.put("anrThreadStatus", collector.anrThreadStatus);
        params.put("tagId", collector.tagId);

        // Crash records add the crash fields and, on oversea devices, the value from
        // Identifer.getImei, or "" when there is no identifier. Launch records add only
        // startTimes.
        if (collector.isCrash()) {
            if (CrashFactory.getAdapter().isOversea()) {
                Identifer identifer = CrashCollector.getInstance().getIdentifier();
                String smallCode = (null == identifer) ? "" : identifer.getImei();
                params.put("small_code", smallCode);
            }
            params.putWithDefault("isReCrash", String.valueOf(collector.isReCrash), String.valueOf(0));
            params.putWithDefault("crashType", String.valueOf(collector.crashType), String.valueOf(2));
            params.putWithDefault("crashInfo", collector.crashInfo, "ANR");
            params.put("componentName", collector.componentName);
            params.putWithDefault("componentType", collector.componentType, "0");
            params.put("currentScene", collector.currentScene);
        } else {
            params.putWithDefault("startTimes", String.valueOf(collector.startTimes), "1");
        }

        CrashLog.log("HttpRequest", "origin100 request " + "launchType:" + collector.launchType + " launchTime:" + collector.launchTime
                + " crashInfo:" + collector.crashInfo + " isCrash:" + collector.isCrash
                + " crashType:" + collector.crashType + " crashTime:" + collector.crashTime
                + " rpkName:" + collector.rpkPkgName + " componentName:" + collector.componentName
                + " componentType:" + collector.componentType + " stackId:" + collector.stackId
                + " exceptionId:" + collector.exceptionId + " isReCrash:" + collector.isReCrash);

        if (CrashCollector.getInstance().isEncrypt()) {
            try {
                requestParams = new VivoSecurityCipher(CrashCollector.getInstance().getContext()).aesEncryptPostParams(requestParams);
            } catch (Exception e) {
                VLog.e("CrashSDK ".concat("SecurityCipherUtil"), "got JVQException ", e);
            }
        }

        final String data = postRequest(UrlConfig.collectCrashUrl, requestParams);
        EnabledFlag info = null;
        // A null body means the request was refused, failed or got a non-200 status, and is
        // reported as false.
        if (null == data) {
            callback.onCollected(collector, false);
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                EnabledFlag flag = new EnabledFlag();
                // The server answers either the bare text "1", meaning enabled, or a JSON object
                // whose retcode must parse to 0: {"retcode":"0"} enables, while {"retcode":"5"} or
                // a missing retcode disables.
                if (data.equals("1")) {
                    flag.enabled = true;
                } else {
                    JSONObject json = new JSONObject(data);
                    String retcode = null;
                    if (!TextUtils.isEmpty("retcode") && !json.isNull("retcode")) {
                        try {
                            retcode = json.getString("retcode");
                        } catch (JSONException e) {
                            // ignore
                        }
                    }
                    // Integer.MIN_VALUE marks an absent or non-numeric retcode, which never equals
                    // 0.
                    int retCode = Integer.MIN_VALUE;
                    if (!TextUtils.isEmpty(retcode)) {
                        try {
                            retCode = Integer.parseInt(retcode);
                        } catch (Exception e) {
                            // ignore
                        }
                    }

                    flag.enabled = retCode == 0;

                    if (!TextUtils.isEmpty("message") && !json.isNull("message")) {
                        try {
                            json.getString("message");
                        } catch (JSONException e) {
                            // ignore
                        }
                    }
                }
                info = flag;
            } catch (Exception e) {
                String log = "failed to parse server data" + e.getMessage();
                VLog.w("CrashSDK ".concat("SendDataParser"), String.valueOf(log));
            }
        }

        // info stays null for an empty body or unparseable JSON, and both cases are reported as
        // false.
        if (null == info) {
            callback.onCollected(collector, false);
        } else {
            CrashLog.log("HttpRequest", "upload data success");
            boolean enableVal = info.enabled;
            callback.onCollected(collector, enableVal);
        }
    }


    /**
     * Fills the fields shared by every request, and callers add their own on top. Device
     * identifiers come from CrashCollectorUtils using the oversea flag. Crash and launch records
     * differ here only in apkMd5 and crashTime versus startWay.
     */
    public static RequestParams buildBaseParams(CollectorInfo collector) {
        RequestParams params = new RequestParams();
        params.putWithDefault("countrycode", CrashFactory.getAdapter().getCountryCode(), "CN");
        params.putWithDefault("requesthost", UrlConfig.baseUrl.substring(8), new String(Base64.decode("c3RhcHB1cGdyYWRlLnZpdm8uY29tLmNu", Base64.DEFAULT)));
        CrashStrategy strategy = CrashCollector.getInstance().getCrashStrategy();
        String customPkgName = strategy != null ? strategy.getCustomPkgName() : "";
        // With a custom package name from the strategy, that name is sent as pkgName and the
        // collector's own package moves to realPkgName.
        if (!TextUtils.isEmpty(customPkgName)) {
            CrashStrategy currentStrategy = CrashCollector.getInstance().getCrashStrategy();
            params.put("pkgName", currentStrategy != null ? currentStrategy.getCustomPkgName() : "");
            params.put("realPkgName", collector.pkgName);
        } else {
            params.put("pkgName", collector.pkgName);
        }
        // A processName equal to the package name can be left out, as can the other defaulted
        // fields below.
        params.putWithDefault("processName", collector.processName, collector.pkgName);
        params.put("model", collector.model);
        CrashCollectorUtils.putDeviceIdentifiers(params, CrashFactory.getAdapter().isOversea());
        params.put("rv", collector.rv);
        params.put("av", String.valueOf(collector.av));
        params.put("an", collector.an);
        params.put("sdkVersion", collector.sdkVersion);
        params.put("versionCode", String.valueOf(collector.versionCode));
        params.put("versionName", collector.versionName);
        params.putWithDefault("launchType", String.valueOf(collector.launchType), String.valueOf(2));
        params.put("launchTime", String.valueOf(collector.launchTime));
        params.putWithDefault("deviceType", collector.deviceType, "phone");

        if (collector.isCrash()) {
            params.put("apkMd5", collector.apkMd5);
            params.put("crashTime", String.valueOf(collector.crashTime));
        } else {
            params.putWithDefault("startWay", String.valueOf(collector.startWay), String.valueOf(1));
        }
        // Arrays.toString renders the ABI list in the bracketed, comma-separated form that the
        // default string uses.
        params.putWithDefault("abi", Arrays.toString(Build.SUPPORTED_ABIS), "[arm64-v8a, armeabi-v7a, armeabi]");
        return params;
    }


    /**
     * Returns the response body only for HTTP 200. Null params, a user who disallows network
     * access, any other status or any exception all give null. Entries whose key or value is null
     * or empty are left out of the query, and a connection that was opened is always disconnected.
     */
    public static String postRequest(String urlStr, Map params) {
        String ret = null;

        if (null == params) {
            CrashLog.log("HttpRequest", "params is null maybe not init SecuritySDK");
            return ret;
        }

        IUserConfig userConfig = CrashCollector.getInstance().getIUserConfig();
        if (null != userConfig && !userConfig.isUserAllowAccessNet()) {
            CrashLog.log("HttpRequest", "User not allow access net");
            return ret;
        }

        Uri.Builder builder = new Uri.Builder();
        Map requestParams = params;
        HttpURLConnection connection = null;
        try {
            if (!requestParams.isEmpty()) {
                Set set = requestParams.entrySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String paramName = (String)entry.getKey();
                    String paramValue = (String)entry.getValue();
                    if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
                        builder.appendQueryParameter(paramName, paramValue);
                    }
                }
            }
            // Uri.Builder percent-encodes each name and value before HttpHelper.openConnection
            // receives the query.
            String encodedQueryData = builder.build().getEncodedQuery();
            CrashLog.log("HttpRequest", "---------------start request--------------");
            connection = HttpHelper.openConnection(urlStr, encodedQueryData);
            if (connection != null) {
                int code = connection.getResponseCode();
                if (code != 200) {
                    return ret;
                } else {
                    ret = HttpHelper.readBody(connection);
                }
            }
        } catch (Exception e) {
            String log = e.getMessage();
            VLog.e("CrashSDK ".concat("HttpRequest"), String.valueOf(log));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return ret;
    }

    /**
     * Returns defVal when the key is missing or cannot be converted to an int, after logging the
     * error message.
     */
    public static int optInt(JSONObject data, String key, int defVal) {
        int result = defVal;

        try {
            result = data.getInt(key);
        } catch (Exception e) {
            CrashLog.log("HttpRequest", e.getMessage());
        }

        return result;
    }

}
