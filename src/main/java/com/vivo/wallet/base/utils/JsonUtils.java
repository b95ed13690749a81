/*
 * Converts between JSON text, org.json objects, Android Bundles and maps, and also offers a Gson
 * serializer. Most conversions are lenient: parse errors are logged or swallowed, and an empty or
 * partial result comes back instead of an exception. jsonToMap uses getStringOrNull for each
 * value, and both bundleToJson and bundleToMap pass every Bundle value through JSONObject.wrap.
 * Each public method first lets PatchProxy supply its result when changeQuickRedirect reports the
 * call as supported.
 */
package com.vivo.wallet.base.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> getStringArray(String key, JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, jsonObject}, null, changeQuickRedirect, true, 5488, new Class[]{String.class, JSONObject.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> list = new ArrayList<>();
        // Elements are read with getString, so numbers or booleans in the array come back as text.
        // If the key is missing or is not an array, the exception is logged and an empty list is
        // returned, or a partly filled one if a later element fails.
        try {
            JSONArray arr = jsonObject.getJSONArray(key);
            for (int i = 0; i < arr.length(); ++i) {
                list.add(i, arr.getString(i));
            }
        } catch (JSONException e) {
            LogUtils2.e("JsonParser", "getArrayStr error:", e);
        }
        return list;
    }

    public static Bundle jsonToBundle(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 5497, new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }

        Bundle bundle = new Bundle();

        // Null or empty input yields an empty Bundle rather than null.
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }

        // Any failure, including malformed JSON, ends the loop and returns whatever keys were
        // copied up to that point.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObject.get(key);
                if (value == null) {
                    continue;
                }
                // Each value keeps its Java type where Bundle has a matching put method. For
                // example, {"a":1,"b":"x"} gives putInt("a",1) and putString("b","x"), and a whole
                // number too large for int that org.json parses as Long goes through putLong.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (float) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (boolean) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else {
                    // Any other value, such as a nested object or array, is stored as its JSON
                    // text.
                    bundle.putString(key, jsonObject.getString(key));
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return bundle;
    }

    public static String bundleToJson(Bundle extra) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 5495, new Class[]{Bundle.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null Bundle gives an empty string rather than "{}", while an empty Bundle gives "{}".
        if (extra == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        for (String key : extra.keySet()) {
            try {
                // JSONObject.wrap turns collections, arrays and maps into JSON types. A key that
                // fails is logged and skipped, and the remaining keys are still written.
                json.put(key, JSONObject.wrap(extra.get(key)));
            } catch (JSONException e) {
                LogUtils2.e("JsonParser", "getJsonFromBundle error:", e);
            }
        }
        return json.toString();
    }

    public static String toJson3(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 5498, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A new Gson with default settings is built on every call.
        return new Gson().toJson(obj);
    }

    public static String getStringOrNull(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 5481, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A missing key, a JSON null or an empty key all give null, so callers can tell absence
        // apart from an empty string.
        if (jsonObject == null || TextUtils.isEmpty(key) || jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Map<String, Object> bundleToMap(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 5496, new Class[]{Bundle.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Unlike the other converters, a null or empty Bundle yields null here, not an empty map.
        if (bundle == null || bundle.size() <= 0) {
            return null;
        }

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        for (String key : bundle.keySet()) {
            // Values go through JSONObject.wrap, so lists and arrays become JSONArray and maps
            // become JSONObject in the result.
            arrayMap.put(key, JSONObject.wrap(bundle.get(key)));
        }
        return arrayMap;
    }

    public static HashMap<String, String> jsonToMap(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 5493, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        HashMap<String, String> result = new HashMap<>();
        // Empty input returns an empty map, and so does unparseable text below, after its message
        // is logged as a warning.
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(source);
        } catch (JSONException e) {
            LogUtils2.w("JsonParser", e.getMessage());
            return result;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = getStringOrNull(jsonObject, key);
            // JSON null becomes an empty string and non-string values become their text; for
            // example, {"n":5,"z":null} gives n="5" and z="".
            result.put(key, value == null ? "" : value);
        }
        return result;
    }
}
