/*
 * Static helpers over org.json: suffix matching against a JSON array, flattening an object into a
 * string map, and putting a value without a checked exception.
 */
package app.util3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * True when str ends with any element read via optString; e.g. [".png", ".jpg"] with "a.jpg"
     * matches the second element. A null str throws.
     */
    public static boolean endsWithAny(JSONArray arr, String str) {
        int len = arr.length();
        for (int i = 0; i < len; i++) {
            if (str.endsWith(arr.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null input gives an immutable empty map; otherwise values are stringified by optString, and
     * if an exception occurs midway, the entries gathered so far are returned.
     */
    public static Map<String, String> toStringMap(JSONObject object) {
        if (object == null) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = object.optString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * A JSONException is printed and the key is left unset; a null jsonObject still throws, since
     * only JSONException is caught.
     */
    public static void putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
