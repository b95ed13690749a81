/*
 * Builds a request signature by handing a canonical string to DatePickerUtils.digest. The string
 * is the upper-cased HTTP method, the URL path and a sorted, URL-encoded query ending in an
 * appSecret pair. signGetUrl extracts the query of a GET URL and delegates to signRequest, which
 * calls buildSignedQuery; signGetUrl turns any failure into an empty string.
 */
package galvezo.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {
    private static String buildSignedQuery(Map<String, String> query) throws Exception {
        SortedMap<String, String> sorted = new TreeMap<>();

        StringBuilder query_string = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : query.entrySet()) {
                // Only non-empty values are encoded, with a space becoming +. Keys are not
                // encoded, and a null value passes through and is appended as the text null.
                String value = TextUtils.isEmpty(param.getValue()) ? param.getValue() : URLEncoder.encode(param.getValue(), "UTF-8");
                sorted.put(param.getKey(), value);
            }

            for (Map.Entry<String, String> param : sorted.entrySet()) {
                if (query_string.length() > 0) {
                    query_string.append("&");
                }
                query_string.append(param.getKey());
                query_string.append("=");
                query_string.append(param.getValue());
            }

            // Appended after the sorted pairs, so it never takes part in the ordering; with an
            // empty map the result starts with &.
            query_string.append("&").append("appSecret").append("=").
            append("APP_SECRET_PLACEHOLDER");
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return query_string.toString();
    }

    public static String signGetUrl(String url) {
        try {
            Map<String, String> queryMap = new HashMap<>();
            Uri srUri = Uri.parse(url);
            Set<String> queryNames = srUri.getQueryParameterNames();
            for (String name : queryNames) {
                if (name == null) {
                    continue;
                }
                // Each name maps to its first decoded value, so a repeated parameter keeps only
                // one entry.
                queryMap.put(name, srUri.getQueryParameter(name));
            }

            return signRequest("GET", url, queryMap);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String signRequest(String method, String url, Map<String, String> query) throws Exception {
        URL endpoint = new URL(url);
        // Example: GET on a URL with path /api/list and query b=2&a=1 gives GET, a carriage
        // return, /api/list, another carriage return, then a=1&b=2 followed by the appSecret pair.
        // The path excludes the query, so parameters enter only through the sorted map.
        String canonicalized_string = method.toUpperCase() +
                "\r" +
                endpoint.getPath() +
                "\r" +
                buildSignedQuery(query);
        return DatePickerUtils.digest(canonicalized_string);
    }

}
