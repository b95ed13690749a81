/*
 * Holds a response body, content type, header map and vary keys, and answers whether the data is
 * complete enough to cache. getHeaders adds a wildcard Access-Control-Allow-Origin entry to the
 * stored map on read when it is absent. The vary key list is owned here: setVaryKeys copies into
 * it rather than keeping the caller's list.
 */
package app.model2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ResponseData {
    private byte[] body = null;
    /**
     * Stored by reference, so the entry getHeaders adds is visible to whoever passed the map in.
     */
    private Map<String, String> headers;
    private String contentType = "";
    private final ArrayList<String> varyKeys = new ArrayList<>();

    public void setHeaders(Map<String,String> map) {
       this.headers = map;
    }

    public boolean hasVaryKey(String key) {
        if (TextUtils.isEmpty(key)) return false;

        if (varyKeys == null || varyKeys.isEmpty()) {
            return false;
        }
        return varyKeys.contains(key);
    }

    /**
     * Sorts copies of both lists and compares them element by element, so order does not matter
     * but duplicate counts do; for example [b, a] against [a, b] is true, while an empty list on
     * either side gives false.
     */
    public boolean sameVaryKeys(ArrayList<String> keys) {
        if(keys == null || keys.isEmpty() || varyKeys == null || varyKeys.isEmpty()){
            return false;
        }
        if(varyKeys.size() != keys.size()){
            return false;
        }
        String[] arr1 = keys.toArray(new String[0]);
        String[] arr2 = varyKeys.toArray(new String[0]);
        Arrays.sort(arr1);
        Arrays.sort(arr2);
        return Arrays.equals(arr1, arr2);
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        if(headers != null && !headers.containsKey("Access-Control-Allow-Origin")){
            headers.put("Access-Control-Allow-Origin", "*");
        }
        return headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setVaryKeys(ArrayList<String> keys) {
        this.varyKeys.clear();
        this.varyKeys.addAll(keys);
    }

    /**
     * Cacheable needs a body or a content type, plus at least one vary key.
     */
    public boolean isCacheable() {
        return (body != null || !TextUtils.isEmpty(contentType)) && (varyKeys != null && !varyKeys.isEmpty());
    }

    /**
     * Stricter than isCacheable: a content type alone is not enough here.
     */
    public boolean hasBodyAndKeys() {
        return body != null && (varyKeys != null && !varyKeys.isEmpty());
    }

}
