/*
 * Keeps a list of URL prefixes that isInWhitelist matches only while a stored retry switch is on,
 * reads two boolean settings from WalletStore, and turns requests and maps into loggable text.
 * getRequestBodyString relies on mapToJson to render form bodies as JSON, and logLargeText splits
 * long strings into fixed-size log entries. The whitelist is static, shared across threads through
 * a copy-on-write list, and entries are only ever added.
 */
package com.vivo.wallet.base.network.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.WalletStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.Request;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds distinct, non-empty URL prefixes; nothing in this class removes them.
     */
    private static final CopyOnWriteArrayList<String> urlWhitelist = new CopyOnWriteArrayList<>();

    public static void addUrlToWhitelist(String url) {
        if (PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 4792, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            CopyOnWriteArrayList<String> copyOnWriteArrayList = urlWhitelist;
            if (!copyOnWriteArrayList.contains(url)) {
                copyOnWriteArrayList.add(url);
            }
        }
    }

    public static boolean isInWhitelist(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 4793, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With the switch off every URL reports false, even one that matches a stored prefix.
        if (!isRetrySwitchEnabled()) {
            return false;
        }
        if (!TextUtils.isEmpty(url)) {
            CopyOnWriteArrayList<String> copyOnWriteArrayList = urlWhitelist;
            if (copyOnWriteArrayList.size() > 0) {
                Iterator<String> it = copyOnWriteArrayList.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // Returns on the first prefix, in insertion order, that the URL starts with.
                    if (!TextUtils.isEmpty(next) && url.startsWith(next)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike isInWhitelist this ignores the retry switch, returning the first matching prefix, or
     * an empty string when the URL is empty or nothing matches.
     */
    public static String getMatchedWhitelistUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 4794, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url)) {
            CopyOnWriteArrayList<String> copyOnWriteArrayList = urlWhitelist;
            if (copyOnWriteArrayList.size() > 0) {
                Iterator<String> it = copyOnWriteArrayList.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (!TextUtils.isEmpty(next) && url.startsWith(next)) {
                        return next;
                    }
                }
            }
        }
        return "";
    }

    public static boolean isDiscardLargeData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4796, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Defaults to false when the key has not been stored.
        return WalletStore.getBoolean("app_common_config_discard_large_data_key", false, false);
    }

    public static boolean isRetrySwitchEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4795, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Defaults to true, so whitelist matching is active unless the setting is stored as false.
        return WalletStore.getBoolean("com.vivo.wallet.spkey.URL_REQUEST_RETRY_SWITCH_SP_KEY", true, false);
    }

    public static String getRequestBodyString(Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, (Object) null, changeQuickRedirect, true, 4789, new Class[]{Request.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Request build = request.newBuilder().build();
            Buffer buffer = new Buffer();
            // Form bodies become a JSON object of still URL-encoded names and values; the HashMap
            // keeps only the last value of a repeated field name and does not keep field order.
            if (build.body() instanceof FormBody) {
                FormBody formBody = (FormBody) build.body();
                HashMap hashMap = new HashMap();
                for (int i = 0; i < formBody.size(); i++) {
                    hashMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                }
                return mapToJson(hashMap).toString();
            }
            if (build.body() == null) {
                return "";
            }
            // Any other body is copied into the buffer and decoded as UTF-8; a write failure
            // returns the fixed message below instead of throwing.
            build.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException unused) {
            return "something error when show requestBody.";
        }
    }

    @SuppressLint("SecDev_Quality_DR_17")
    public static void logLargeText(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, (Object) null, changeQuickRedirect, true, 4790, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Worked example: 4500 characters give length 2, so chunks [0,2000), [2000,4000) and
        // [4000,4500) are logged under tag0, tag1 and tag2.
        int length = content.length() / 2000;
        for (int i = 0; i <= length; i++) {
            int i2 = i * 2000;
            int min = Math.min(i2 + 2000, content.length());
            // Stops when a chunk would be empty, as with empty content or a length that is an
            // exact multiple of 2000 such as 4000, so no blank entry is logged; null content
            // throws NullPointerException.
            if (i2 == min) {
                return;
            }
            AppLog.d(tag + i, content.substring(i2, min));
        }
    }

    @SuppressLint("TypeCastCheck")
    public static JSONObject mapToJson(Map<String, ? extends Object> map) {
        JSONArray jSONArray;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, (Object) null, changeQuickRedirect, true, 4791, new Class[]{Map.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // A null map gives null rather than an empty object; null or empty keys are skipped below.
        if (map == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!TextUtils.isEmpty(next)) {
                Object obj = map.get(next);
                JSONException e = null;
                // Nested maps recurse, so map-within-map of any depth becomes nested JSON objects.
                if (obj instanceof Map) {
                    JSONObject mapToJson = mapToJson((Map) obj);
                    try {
                        jSONObject.put(next, mapToJson);
                    } catch (JSONException e2) {
                        e = e2;
                    }
                } else {
                    if (obj instanceof List) {
                        // Each list element is cast to Map and converted, so elements must be
                        // maps; the key is written inside the loop, ending with the full array,
                        // and an empty list adds no entry for that key.
                        JSONArray jSONArray2 = new JSONArray();
                        for (Map map2 : (List<Map>) obj) {
                            jSONArray2.put(mapToJson(map2));
                            jSONArray = jSONArray2;
                            try {
                                jSONObject.put(next, jSONArray);
                            } catch (JSONException unused) {
                            }
                        }
                    } else {
                        try {
                            // Every other value, including numbers and booleans, is stored as its
                            // toString() text, and null becomes an empty string.
                            if (obj == null) {
                                obj = "";
                            }
                            jSONObject.put(next, obj.toString());
                        } catch (JSONException e4) {
                            e = e4;
                        }
                    }
                }
            }
        }
        return jSONObject;
    }
}
