/*
 * Splits, builds, parses and filters URL query strings for request parameters. buildQueryString
 * joins a map into key=value pairs with optional sorting and UTF-8 URL encoding. parseQueryParams
 * goes the other way into an insertion-ordered map and rejects duplicate keys. filterParams drops
 * empty values and one named key. The helpers hold no state and do not call each other.
 */
package app.seckey.util;

import android.text.TextUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class UrlParams {


    /**
     * Extract pure path from URL, without query params
     *
     * @param urlOrPath URL including host relative path
     * @return the part before '?', or null when there is no query
     */
    public static String extractPath(String urlOrPath) {
        // Only the first '?' splits, so for a/b?x=1?y=2 the path is a/b. Input without '?', or
        // empty input, yields null rather than the input itself.
        if (!TextUtils.isEmpty(urlOrPath)) {
            if (urlOrPath.contains("?")) {
                // 截取?前面的部分为path
                String[] splitArray = urlOrPath.split("[?]", 2);  // split 2 only
                if (splitArray != null) {
                    return splitArray[0];
                }
            }
        }
        return null;
    }

    /**
     * Encode parameters into query string
     *
     * @param paramsForSortOrUrlEncode original params map
     * @param needSort                 need sort?
     * @param needUrlEncodeKey         url encode needed
     * @param encodeFinal              encode entire params string
     */
    public static String buildQueryString(Map<String, String> paramsForSortOrUrlEncode, boolean needSort, boolean needUrlEncodeKey, boolean encodeFinal) throws UnsupportedEncodingException {
        // The key list is a copy, so sorting leaves the map untouched. Sorting uses natural String
        // order, so uppercase comes before lowercase: keys b, a, B give B, a, b.
        List<String> keyList = new ArrayList<String>(paramsForSortOrUrlEncode.keySet());
        if (needSort) {
            Collections.sort(keyList);
        }
        StringBuilder paramStringBuilder = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = paramsForSortOrUrlEncode.get(key);
            // URLEncoder turns a space into + and = into %3D, so {a=x y, b=2}, sorted and encoded,
            // gives a=x+y&b=2. Empty strings and null skip encoding, and a null value is appended
            // as the text null.
            if (needUrlEncodeKey) {
                if (!TextUtils.isEmpty(key)) {
                    key = URLEncoder.encode(key, "utf-8");
                }
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(value, "utf-8");
                }
            }
            // The last pair gets no trailing &, and an empty map yields an empty string.
            if (i == keyList.size() - 1) {
                paramStringBuilder.append(key).append("=").append(value);
            } else {
                paramStringBuilder.append(key).append("=").append(value).append("&");
            }
        }
        String encryParamString = paramStringBuilder.toString();
        // Encodes the joined string as a whole, so a=1&b=2 becomes a%3D1%26b%3D2. If
        // needUrlEncodeKey is also true, percent signs from the first pass are encoded again as
        // %25.
        if (encodeFinal) {
            encryParamString = URLEncoder.encode(encryParamString, "utf-8");
        }
        return encryParamString;
    }

    /**
     * Parse query string to parameters map
     *
     * @param urlOrQuery   Original URL or query string
     * @param needEncodeKv Url encode needed
     */
    public static Map<String, String> parseQueryParams(String urlOrQuery, boolean needEncodeKv) {
        String paramsString = null;
        // LinkedHashMap keeps pairs in the order they appear in the query.
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(urlOrQuery)) {
            return params;
        }
        // Only text after the first '?' is parsed, so a bare query such as a=1 with no '?' leaves
        // paramsString null and returns the empty map.
        if (urlOrQuery.contains("?")) {
            String[] splitArray = urlOrQuery.split("[?]", 2);
            if (splitArray != null && 2 == splitArray.length) {
                paramsString = splitArray[1];
            }
        }
        if (!TextUtils.isEmpty(paramsString)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(paramsString);
                scanner.useDelimiter("&");
                while (scanner.hasNext()) {
                    String kvPair = scanner.next(); // Get a token
                    // Limit 2 keeps any later '=' inside the value, so x=a=b gives key x and value
                    // a=b. A pair without '=' gets an empty value.
                    String[] kvPairArray = kvPair.split("=", 2);
                    if (kvPairArray.length > 2) {
                        // illegal param list
                        throw new SecurityKeyException("bad parameter", 1000);
                    }
                    String key, value;
                    // needEncodeKv URL-encodes the raw text rather than decoding it, so a%20b
                    // becomes a%2520b.
                    if (needEncodeKv) {
                        key = URLEncoder.encode(kvPairArray[0], "utf-8");
                        value = "";
                        if (kvPairArray.length != 1) {
                            value = URLEncoder.encode(kvPairArray[1], "utf-8");
                        }
                    } else {
                        key = kvPairArray[0];
                        value = "";
                        if (kvPairArray.length != 1) {
                            value = kvPairArray[1];
                        }
                    }
                    // A repeated key, as in a=1&a=2, throws, and the whole result becomes null
                    // instead of keeping the first value.
                    if (!params.containsKey(key)) {
                        params.put(key, value);
                    } else {
                        // can not be duplicate
                        throw new SecurityKeyException("contain same key", 1000);
                    }
                }
            } catch (Exception e) {
                // Any failure, including the SecurityKeyException thrown above, is logged and
                // turns the result into null, so callers have to check for null as well as for an
                // empty map.
                SecLog.error("SecurityKey", "parseRequestParam" + e.getMessage());
                params = null;
            } finally {
                // The Scanner is closed on every path, whether parsing succeeded or not.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return params;
    }

    /**
     * 查询参数过滤
     */
    public static Map<String, String> filterParams(Map<String, String> originalMap) {
        // The result is a HashMap, so the order of a LinkedHashMap input is not kept; null or
        // empty input returns an empty map.
        Map<String, String> reqParamMap = new HashMap<String, String>();
        if (originalMap != null && originalMap.size() > 0) {
            Iterator<String> keyList = originalMap.keySet().iterator();
            String key;
            String value;
            while (keyList.hasNext()) {
                key = keyList.next();
                value = originalMap.get(key);
                // Null and empty values are dropped, but a value of a single space is kept.
                if (value == null || value.equals("")) {
                    continue;
                }
                // The key jvq_sign is dropped whatever its letter case, so JVQ_SIGN is dropped as
                // well.
                if (key.equalsIgnoreCase("jvq_sign")) {
                    continue;
                }
                reqParamMap.put(key, value);
            }
        }
        return reqParamMap;
    }

}
