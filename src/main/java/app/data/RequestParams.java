/*
 * Pairs a string key with a HashMap of string parameters, both set only in the constructor.
 * getParams returns that same map reference, so changes to the map show through.
 */
package app.data;

import com.vivo.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private HashMap<String, String> params;

    public RequestParams(String str, HashMap<String, String> hashMap) {
        this.key = str;
        this.params = hashMap;
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    public String getKey() {
        return this.key;
    }
}
