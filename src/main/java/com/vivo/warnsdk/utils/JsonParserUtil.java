package com.vivo.warnsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a config value, or its type's empty value when the key is missing or of another type. */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        // Null when the key is missing or the object is null.
        return json == null ? null : json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && json.optBoolean(key, false);
    }

    public static String[] getArrayStr(String key, JSONObject json) {
        // Null, not an empty array, when the key is missing or not an array.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            // Each element is read as a string; the result has the array's length.
            result[i] = array.optString(i);
        }
        return result;
    }
}
