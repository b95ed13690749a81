/*
 * Parses the query part of a URL into a map of URL-decoded keys and values. getParameters splits
 * the URL on "?", then on "&", then on "=", and passes each key and value through decode. decode
 * logs any decoding error and keeps the raw text. When PatchProxy.proxy reports isSupported, its
 * result is returned instead.
 */
package app.calbeno.weex;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.util3.WeexLog;

public class HttpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> getParameters(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13910,
                new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> params = new HashMap<>();
        // Null or blank input gives an empty map, never null.
        if (url == null || "".equals(url.trim())) {
            return params;
        }
        // Keys and values are decoded after splitting, so "a=x%26b%3Dy" yields a mapped to "x&b=y".
        // On failure the raw text is kept.
        String[] strUrl = url.split("[?]");
        if (strUrl.length != 2 || "".equals(strUrl[1].trim())) {
            return params;
        }
        String[] strUrlParent = strUrl[1].split("&");
        if (strUrlParent == null || strUrlParent.length == 0) {
            return params;
        }
        for (int i = 0; i < strUrlParent.length; i++) {
            // Pieces without "=" are skipped, so "?flag&a=1" yields only a mapped to "1".
            if (strUrlParent[i] == null || !strUrlParent[i].trim().contains("=")) {
                continue;
            }
            String[] strTemp = strUrlParent[i].split("=");
            // "a=" splits to one element because the trailing empty string is dropped, so a maps
            // to "". "=x" has a blank key and "a=b=c" splits to three parts, and both are ignored.
            if (strTemp.length == 1) {
                params.put(decode(strTemp[0]), "");
            } else if (strTemp.length == 2 && !"".equals(strTemp[0].trim())) {
                params.put(decode(strTemp[0]), decode(strTemp[1]));
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            WeexLog.error("BaseHttpUtils", "getParameters error : " + e.getMessage());
            return s;
        }
    }
}
