/*
 * Describes one request passed between a client package and a host, identified by id, key and
 * client package, with an optional action, a timeout and a parameter map. toJsonString and
 * fromJson convert it to and from a flat JSON object under fixed column names, joining string
 * arrays into one string and splitting them back. Locally built requests draw ids from a shared
 * atomic counter, while fromJson keeps the id it reads. A rebuilt request therefore equals the
 * original under equals and hashCode, which both use only id, key and client package.
 */
package sdk.hybrid;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class HybridRequest {
    private static final String TAG = "SDK.HybridRequest";

    private static final String COLUMN_ID = "Request_mId";
    private static final String COLUMN_REQUEST_KEY = "Request_mRequestKey";
    private static final String COLUMN_CLIENT_PKG = "Request_mClientPkg";
    private static final String COLUMN_TIMEOUT = "Request_mTimeout";
    private static final String COLUMN_PARAMS = "Request_mParams";
    private static final String COLUMN_ACTION = "Request_mAction";
    private static final String STRING_ARRAY_JOINER = "__@@__";
    private long timeout;
    private int id;
    private String requestKey;
    private String clientPkg;
    private Map<String, Object> params = new HashMap<>();
    private String action;
    /**
     * incrementAndGet returns the value after adding, so the first id is 2, and concurrent
     * constructors never share an id.
     */
    private static AtomicInteger idCounter = new AtomicInteger(1);


    public HybridRequest(String key) {
        this.id = nextId();
        this.requestKey = key;
    }

    protected HybridRequest(int id, String key, String clientPkg) {
        this.id = id;
        this.requestKey = key;
        this.clientPkg = clientPkg;
    }

    /**
     * Returns null for empty input, malformed JSON, a negative id, or an empty key or client
     * package; an absent id reads as 0 and passes.
     */
    static HybridRequest fromJson(String requestJson) {
        if (TextUtils.isEmpty(requestJson)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(requestJson);
            int id = jsonObject.optInt(COLUMN_ID);
            String requestKey = jsonObject.optString(COLUMN_REQUEST_KEY);
            String clientPkg = jsonObject.optString(COLUMN_CLIENT_PKG);
            long timeout = jsonObject.optLong(COLUMN_TIMEOUT);
            JSONObject paramsObj = jsonObject.optJSONObject(COLUMN_PARAMS);
            String action = jsonObject.optString(COLUMN_ACTION);
            if (id < 0 || TextUtils.isEmpty(requestKey) || TextUtils.isEmpty(clientPkg)) {
                VLog.e(TAG, "id, requestKey or clientPkg not satisfying the conditions");
                return null;
            }

            HybridRequest request = new HybridRequest(id, requestKey, clientPkg);
            if (!TextUtils.isEmpty(action)) {
                request.setAction(action);
            }
            request.setTimeout(timeout);
            if (paramsObj != null) {
                Iterator<String> keyItr = paramsObj.keys();
                while (keyItr.hasNext()) {
                    String key = keyItr.next();
                    // optString turns every value into text, so booleans and nested objects
                    // written by toJsonString come back as strings.
                    String value = paramsObj.optString(key);
                    // Empty values are skipped, so an empty array, encoded as an empty string, is
                    // absent after a round trip.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // Any value containing the joiner becomes an array, even with one element:
                        // "a__@@__" gives {"a"}.
                        if (value.contains(STRING_ARRAY_JOINER)) {
                            request.putArrayParam(key, value.split(STRING_ARRAY_JOINER));
                            continue;
                        }
                        request.putParam(key, value);
                    }
                }
            }
            return request;
        } catch (JSONException e) {
            VLog.e(TAG, "fromJsonString exception: ", e);
            return null;
        }
    }

    private static int nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * Empty input is ignored, so once set the action cannot be cleared.
     */
    public void setAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            this.action = action;
        }
    }

    /**
     * Empty keys or values are dropped silently; putBooleanParam checks only the key, and
     * putArrayParam accepts an empty array.
     */
    public void putParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }

    public void putBooleanParam(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void putArrayParam(String key, String[] value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        params.put(key, value);
    }

    int getId() {
        return this.id;
    }

    protected String getRequestKey() {
        return requestKey;
    }

    // 未设置或非正数时使用默认超时 30000 毫秒
    long getTimeout() {
        return timeout <= 0 ? 30000L : timeout;
    }

    void setClientPkg(String clientPkg) {
        this.clientPkg = clientPkg;
    }

    protected void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 将请求本身转化为json字符串
     *
     * @return json string
     */
    protected String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(COLUMN_ID, id);
            jsonObject.put(COLUMN_REQUEST_KEY, requestKey);
            jsonObject.put(COLUMN_CLIENT_PKG, clientPkg);
            // Writes the raw field, which may be 0 or negative; the 30000 ms default is applied
            // only by getTimeout.
            jsonObject.put(COLUMN_TIMEOUT, timeout);
            if (!TextUtils.isEmpty(action)) {
                jsonObject.put(COLUMN_ACTION, action);
            }
            if (params != null && params.size() > 0) {
                JSONObject paramsObj = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        if (value instanceof String[]) {
                            String[] strArray = ((String[]) value);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < strArray.length; i++) {
                                sb.append(strArray[i]).append(STRING_ARRAY_JOINER);
                            }
                            paramsObj.put(key, sb.toString());
                        } else if (value instanceof JsonSerializable) {
                            // JsonSerializable values are nested as objects parsed from their own
                            // JSON text.
                            paramsObj.put(key, new JSONObject(((JsonSerializable) value).toJsonString()));
                        } else {
                            paramsObj.put(key, value);
                        }
                    }
                }
                // The params column is written only when at least one entry was added.
                if (paramsObj.length() > 0) {
                    jsonObject.put(COLUMN_PARAMS, paramsObj);
                }
            }
        } catch (JSONException e) {
            // On failure, the fields already written before the error are still returned.
            VLog.e(TAG, "toJsonString JSONException: ", e);
        }
        return jsonObject.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HybridRequest)) return false;
        HybridRequest req = (HybridRequest) obj;
        // The three compared fields are the same ones hashed below, keeping equals and hashCode
        // consistent.
        return id == req.getId()
                && requestKey.equals(req.requestKey)
                && clientPkg.equals(req.clientPkg);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, requestKey, clientPkg});
    }

    @Override
    public String toString() {
        return "Request{" +
                "mId = " + id +
                ", mRequestKey = " + requestKey +
                ", mClientPkg = " + clientPkg +
                ", mTimeout = " + timeout +
                "}";
    }
}
