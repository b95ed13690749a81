/*
 * Fetches remote configuration over HTTPS. fetchConfig builds form parameters from package and
 * device info. postRequest sends them as a URL-encoded POST and returns the body only on HTTP 200.
 * saveIpList then stores the first data entry's "iplist" array in shared preferences. When that
 * list has no entry matching the IP pattern, HttpDnsIpHolder.dnsIpList is set to null instead.
 * Exceptions are logged and swallowed, so callers get no failure signal.
 */
package com.vivo.upgradelibrary.task;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.network.UrlConnectionHelper;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.normal.util.HttpDnsIpHolder;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigCenterTask {

    /**
     * The host is kept Base64-encoded and decoded once at class load; requests go to its
     * /v1/get.do path.
     */
    public static final String configUrl =
            "https://" + new String(Base64.decode("dXBncmFkZS1jZmcudml2by5jb20uY24=", Base64.DEFAULT))	+ "/v1/get.do";

    /**
     * The blocking request runs on the calling thread. On the Android main thread the connection
     * would throw, and that would only be logged.
     */
    public static void fetchConfig(ConfigCenterTask task) {
        UpgradeLog.debug("ConfigCenterTask", "getConfigFromNginx");
        try {
            final PackageInfoWrapper packageInfoWrapper = PackageInfoHolder.info;
            String strAppPackage = packageInfoWrapper.getPackageName();
            String sVersionCode = String.valueOf(packageInfoWrapper.getVersionCode());

            // Parameters with an empty value, such as a blank model name, are dropped later by
            // postRequest rather than sent empty.
            HashMap params = new HashMap();
            params.put("code", "ZSJ0001");
            params.put("strAppPackage", strAppPackage);
            params.put("pkgVerCode", sVersionCode);
            params.put("model", SystemUtils2.getPhoneModelName());
            params.put("av", Integer.toString(Build.VERSION.SDK_INT));

            String resp = postRequest(configUrl, params);
            if (!TextUtils.isEmpty(resp)) {
                JSONObject jsonObject = new JSONObject(resp);

                // getJSONArray throws if "data" is missing or not an array; that is caught below,
                // so nothing is saved. Only the first element's "iplist" is used.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray!=null && jsonArray.length() > 0) {
                    saveIpList(new JSONObject(jsonArray.get(0).toString()).getJSONArray("iplist"));
                }
            }
        } catch (Exception exception) {
            UpgradeLog.error("ConfigCenterTask", "getBackStartReportTimes:  " + exception.getMessage());
        }
    }

    public static void saveIpList(JSONArray jSONArray) {
        try {
            if (jSONArray != null) {
                if (jSONArray.length() > 0) {
                    // The filtered list only decides whether any valid address exists. The saved
                    // string is the whole original array, so a valid entry stored beside a
                    // non-matching one keeps both.
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String string = jSONArray.getString(i);
                        if (ExtendUtils.IP_PATTERN.matcher(string).matches()) {
                            arrayList.add(string);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        SharedPreferenceManager manager = SharedPreferenceHolder.manager;
                        String ipList = jSONArray.toString();
                        SharedPreferences.Editor editor = manager.prefs.edit();
                        editor.putString("vivo_upgrade_response_config_ip_list", ipList);
                        // commit writes synchronously and blocks until the value is persisted.
                        editor.commit();
                        return;
                    } else {
                        // A non-empty array with no valid address clears the in-memory list. A
                        // null or empty array leaves it untouched and only logs.
                        HttpDnsIpHolder.dnsIpList = null;
                        UpgradeLog.debug("ConfigCenterTask", "addHttpDnsIp iplist==null");
                        return;
                    }
                }
            }
            UpgradeLog.debug("ConfigCenterTask", "addHttpDnsIp iplist==null");
        } catch (Exception e) {
            UpgradeLog.error("ConfigCenterTask", e.getMessage());
        }
    }

    /**
     * str is the target URL and hashMap the form fields. Entries with an empty key or value are
     * skipped. Returns null on a non-200 status or any exception.
     */
    public static String postRequest(String str, HashMap<String, String> hashMap) {
        Uri.Builder appendQueryParameter = new Uri.Builder();
        String readResponse = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            for (Map.Entry entry : hashMap.entrySet()) {
                String str2 = (String) entry.getKey();
                String str3 = (String) entry.getValue();
                if (!(TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3))) {
                    appendQueryParameter.appendQueryParameter(str2, str3);
                }
            }

            // The encoded query becomes the form-encoded POST body. Parameter order follows
            // HashMap iteration, not insertion order.
            String encodedQuery = appendQueryParameter.build().getEncodedQuery();
            UpgradeLog.debug("ConfigCenterTask", "---------------start request--------------");
            HttpsURLConnection openPostConnection = UrlConnectionHelper.openPostConnection(new URL(str), encodedQuery, 10000, 10000, "", "application/x-www-form-urlencoded");
            httpsURLConnection = openPostConnection;
            // Non-200 responses return null without reading the body.
            if (openPostConnection.getResponseCode() == 200) {
                readResponse = UrlConnectionHelper.readResponse(openPostConnection);
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            return readResponse;
        } catch (Exception e) {
            UpgradeLog.error("ConfigCenterTask", e.getMessage());
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            return null;
        } catch (Throwable th) {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
    }
}
