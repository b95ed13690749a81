/*
 * Builds and reads URL query strings. appendParams adds each map entry through appendParam, which
 * URL-encodes the key and value and joins them with '&', then turns the first '&' into '?' when
 * the url has no query yet. getParam reads a value with Android's Uri parser and falls back to
 * splitting the raw query by hand. getDeepLinkParam reads a deep link's own parameter or, failing
 * that, searches a nested web_url. Every method first calls PatchProxy and returns the proxy's
 * result when it reports support.
 */
package com.vivo.wallet.resources.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlHelpers {
    /**
     * Passed to every PatchProxy.proxy call in this class; the static methods pass null as the
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String appendParam(String url, String key, String value) {
        // When the proxy reports the call as supported, its result replaces the body below; the
        // same guard opens each method in both classes.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 12309, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null key leaves the url unchanged.
        if (key == null) {
            return url;
        }
        // URLEncoder applies form encoding, so a space becomes '+' and '&' or '=' inside the key
        // become %26 or %3D; if encoding throws, the raw key is kept.
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils2.error("UrlHelpers", "appendParam UnsupportedEncodingException:", e);
        }
        // A null value yields "key=" with nothing after it.
        if (value == null) {
            value = "";
        } else {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils2.error("UrlHelpers", "appendParam UnsupportedEncodingException:", e);
            }
        }
        // Always joins with '&'; appendParams decides whether the first one becomes '?'.
        return url + "&" + key + "=" + value;
    }

    public static String appendParams(String url, Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 12308, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null url or map returns the url unchanged, without the '?' rewrite.
        if (url == null || params == null) {
            return url;
        }
        // Entries are appended in the map's iteration order; for url "/p" and {k: "v w"} the loop
        // gives "/p&k=v+w" and the return gives "/p?k=v+w".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }
        // The first appended separator starts the query if the url had none
        return !url.contains("?") ? url.replaceFirst("&", "?") : url;
    }

    public static String getDeepLinkParam(String deepLink, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deepLink, key}, null, changeQuickRedirect, true, 12316, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty deep link or a null key gives an empty string.
        String result = "";
        if (TextUtils.isEmpty(deepLink) || key == null) {
            return result;
        }
        try {
            Uri parse = Uri.parse(deepLink);
            // getQueryParameter returns the value already decoded.
            String queryParameter = parse.getQueryParameter(key);
            // Only when the key is missing or empty here is the nested web_url searched, and
            // whatever getParam finds there is returned.
            if (TextUtils.isEmpty(queryParameter)) {
                String webUrl = parse.getQueryParameter("web_url");
                if (!TextUtils.isEmpty(webUrl)) {
                    return getParam(webUrl, key);
                }
            }
            result = queryParameter;
        } catch (Exception e) {
            // A parse failure is logged and the empty default is returned.
            LogUtils2.error("UrlHelpers", "getDeepLinkParam error : ", e);
        }
        return result;
    }

    private static String getUriQueryParam(String url, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 12319, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null for empty input, or for an opaque uri with no hierarchical query, so
        // getParam falls back to manual parsing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        Uri parse = Uri.parse(url);
        if (parse == null) {
            return null;
        }
        if (parse.isOpaque()) {
            return null;
        }
        return parse.getQueryParameter(key);
    }

    public static String getParam(String url, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 12317, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String uriQueryParam = getUriQueryParam(url, key);
        // A null or empty Uri result triggers the manual parse, which never returns null, so a
        // missing key yields "".
        return TextUtils.isEmpty(uriQueryParam) ? parseQueryParam(url, key) : uriQueryParam;
    }

    private static String parseQueryParam(String url, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 12318, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Values found here come back still encoded, unlike the Uri path.
            int indexOf = url.indexOf("?");
            // A '?' at index 0, or none at all, falls through to return "".
            if (indexOf > 0 && indexOf < url.length()) {
                String query = url.substring(indexOf + 1);
                if (TextUtils.isEmpty(query)) {
                    return "";
                }
                String[] pairs = query.split("&");
                if (pairs != null && pairs.length > 0) {
                    for (String pair : pairs) {
                        if (!TextUtils.isEmpty(pair)) {
                            // Pairs without exactly one '=' are skipped, so "a=b=c", "flag" and
                            // "a=" never match; for "x?a=1&b=2" and key b the loop returns "2",
                            // and the first match wins.
                            String[] keyValue = pair.split("=");
                            if (keyValue != null && keyValue.length == 2 && key.equals(keyValue[0])) {
                                return keyValue[1];
                            }
                        }
                    }
                }
            }
            return "";
        }
        return "";
    }
}
