/*
 * Reads typed values out of a JSONObject, returning a default instead of throwing. Every accessor
 * requires a non-empty key, a non-null object and a non-null value. The int and long readers take
 * the value as text through optString and then parse it, so both 12 and "12" succeed.
 */
package app.util2;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  JSON解析工具类
 */
public class JsonUtils {
    
    /**
     * Default for the two-argument optBoolean, so a missing or non-boolean value reads as false.
     */
    private static final Boolean defaultBoolean = Boolean.FALSE;

    /**
     * 获取long值
     *
     * @param key
     * @param json
     * @param defaultValue
     * @return
     */
    public static long optLong(String key, JSONObject json, long defaultValue) {
        // optString gives "" for a missing key, which parseLong turns into defaultValue.
        return parseLong(optString(key, json), defaultValue);
    }

    /**
     * 解析int
     *
     * @param val
     * @param defaultValue
     * @return
     */
    private static int parseInt(String val, int defaultValue) {
        if (TextUtils.isEmpty(val)) {
            return defaultValue;
        }
        int ret = defaultValue;
        try {
            // Anything that is not a plain integer in int range fails here and gives defaultValue:
            // "3.5", "abc" and "3000000000" all do.
            ret = Integer.parseInt(val);
        } catch (Exception ignore) {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * 解析long
     *
     * @param val
     * @param defaultValue
     * @return
     */
    private static long parseLong(String val, long defaultValue) {
        if (TextUtils.isEmpty(val)) {
            return defaultValue;
        }
        long ret = defaultValue;
        try {
            // The same rule applies in long range: "12" gives 12, while "1e3" gives defaultValue.
            ret = Long.parseLong(val);
        } catch (Exception ignore) {
            ret = defaultValue;
        }
        return ret;
    }

    public static Boolean optBoolean(String key, JSONObject json) {
        return optBoolean(key, json, defaultBoolean);
    }

    /**
     * defaultValue may be null, so callers of this overload can receive a null Boolean.
     */
    public static Boolean optBoolean(String key, JSONObject json, Boolean defaultValue) {
        if (!TextUtils.isEmpty(key) && json != null && !json.isNull(key)) {
            try {
                // getBoolean also accepts the string forms "true" and "false"; any other value
                // lands in the catch.
                return json.getBoolean(key);
            } catch (JSONException ignore) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 获取int值
     *
     * @param key
     * @param json
     * @param defaultValue
     * @return
     */
    public static int optInt(String key, JSONObject json, int defaultValue) {
        return parseInt(optString(key, json), defaultValue);
    }

    /**
     * 获取int值
     *
     * @param key
     * @param json
     * @return
     */
    public static int optInt(String key, JSONObject json) {
        return optInt(key, json, 0);
    }

    /**
     * 获取JSONArray
     *
     * @param key
     * @param json
     * @return
     */
    public static JSONArray optJSONArray(String key, JSONObject json) {
        if (!TextUtils.isEmpty(key) && json != null && !json.isNull(key)) {
            try {
                // A value that is not an array, such as an object or a number, makes getJSONArray
                // throw, so null is returned.
                return json.getJSONArray(key);
            } catch (JSONException ignore) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取long值
     *
     * @param key
     * @param json
     * @return
     */
    public static long optLong(String key, JSONObject json) {
        return optLong(key, json, 0);
    }

    /**
     * 获取JSONObject
     *
     * @param key
     * @param json
     * @return
     */
    public static JSONObject optJSONObject(String key, JSONObject json) {
        if (!TextUtils.isEmpty(key) && json != null && !json.isNull(key)) {
            try {
                // Likewise returns null when the value is not an object.
                return json.getJSONObject(key);
            } catch (JSONException ignore) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取String
     *
     * @param key
     * @param json
     * @return
     */
    public static String optString(String key, JSONObject json) {
        // getString turns a non-string value into text, e.g. 12 becomes "12", which the numeric
        // readers rely on; missing, null-valued or empty-key lookups give "".
        if (!TextUtils.isEmpty(key) && json != null && !json.isNull(key)) {
            try {
                return json.getString(key);
            } catch (JSONException ignore) {
                return "";
            }
        }
        return "";
    }
}
