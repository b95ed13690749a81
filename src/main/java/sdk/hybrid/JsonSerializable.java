/*
 * Builds a JSON string from a code, data, source channel id, nested extra object and size, each
 * stored under a fixed key name.
 */
package sdk.hybrid;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSerializable {
    private static String logTag = "HybridMessage";
    private static String codeKey = "code";
    private static String dataKey = "data";
    private static String sourceChannelKey = "sourceChannelId";
    private static String extraKey = "extra";
    private static String sizeKey = "size";
    private String data;
    private String sourceChannelId;
    private int code;
    private JSONObject extra;
    private long size;

    /**
     * JSONObject.put with a null value removes the key, so null data, channel id or extra are left
     * out of the output rather than written as null. A JSONException is only logged, and the keys
     * added before it are still returned.
     */
    public String toJsonString() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(codeKey, this.code);
            jsonObj.put(dataKey, this.data);
            jsonObj.put(sourceChannelKey, this.sourceChannelId);
            jsonObj.put(extraKey, this.extra);
            jsonObj.put(sizeKey, this.size);
        } catch (JSONException e) {
            Log.e(logTag, "HybridMessage toJsonString fail ", e);
        }
        return jsonObj.toString();
    }
}
