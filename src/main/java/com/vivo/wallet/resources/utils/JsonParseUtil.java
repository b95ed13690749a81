/*
 * Converts a string-to-string map into JSON object text, and returns "" for a null or empty map.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;

import com.vivo.wallet.base.utils.LogUtils2;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonParseUtil {
    private static final String TAG = "JsonParseUtil";

    public static String stringMapToJson(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return "";
        }
        JSONObject object = new JSONObject();
        Iterator<String> keyIterator = map.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // Null or empty keys are dropped and null values become "". For example, {""→"a",
            // "k"→null} yields {"k":""}, and a map whose keys are all empty yields "{}" rather
            // than "".
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = map.get(key);
            if (value == null) {
                value = "";
            }
            try {
                object.put(key, value);
            } catch (Exception e) {
                LogUtils2.e(TAG, "stringMapToJson e:", e);
            }
        }
        return object.toString();
    }
}
