/*
 * String helpers for URLs, both of which return "" for null or empty input.
 */
package util.log;

import android.text.TextUtils;

public class UrlUtils {

    public static String stripNativeCall(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Cuts at the first "(" in the whole string, so "x.handleMessageFromNative({...})" becomes
        // "x.handleMessageFromNative".
        return url.contains("handleMessageFromNative(") ? url.substring(0, url.indexOf("(")) : url;
    }

    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Keeps everything before the first "?": "a/b?c=1" becomes "a/b".
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }
}
