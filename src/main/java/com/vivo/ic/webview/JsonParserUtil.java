package com.vivo.ic.webview;

import org.json.JSONObject;

/**
 * Reads the values of a bridge call's JSON data, with empty defaults for missing keys.
 */
public class JsonParserUtil {
    public static String getString(String key, JSONObject json) {
        // A null object or a missing key gives an empty string; numbers and booleans come back as
        // text.
        return json == null ? "" : json.optString(key, "");
    }
}
