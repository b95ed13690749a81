package com.vivo.upgradelibrary.common.utils;

import org.json.JSONObject;

/**
 * Reads the upgrade server's JSON answers: a missing key or a null object gives 0 or "".
 */
public class JsonUtils {
    public static int getIntValue(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static String getStringValue(String key, JSONObject json) {
        // isNull is true both for a missing key and for a JSON null. Without it, optString would
        // give "null" for a JSON null.
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
