package com.vivo.ic.webview;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the URLs by which a page calls the app: {@code jsbridge://call?handler=NAME&callback=ID&data=DATA}
 * (type 1, a call of a native handler) or {@code jsbridge://notcompatible?handler=NAME&data=DATA}
 * (type 2, the page telling that it lacks a method the app asked for).
 */
public class BridgeUtils {
    public static final String SCHEME = "jsbridge";
    public static final int TYPE_CALL = 1;
    public static final int TYPE_NOT_COMPATIBLE = 2;

    public static boolean isJsBridge(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(SCHEME + "://");
    }

    public static int getBridgeType(String url) {
        if (!isJsBridge(url)) {
            // 0 means this is not a bridge call; any host other than call and notcompatible also
            // gives 0.
            return 0;
        }
        String host = Uri.parse(url).getHost();
        if ("call".equals(host)) {
            return TYPE_CALL;
        }
        return "notcompatible".equals(host) ? TYPE_NOT_COMPATIBLE : 0;
    }

    public static String parseHandler(String url) {
        return query(url, "handler");
    }

    public static String getCallBack(String url) {
        return query(url, "callback");
    }

    /** The call's data, percent-decoded. */
    public static String getDecodeData(String url) {
        // The decoding is done by getQueryParameter. Only the first value of a repeated key is
        // returned.
        return query(url, "data");
    }

    private static String query(String url, String key) {
        if (!isJsBridge(url)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            // A missing key, or a URL that fails to parse, gives an empty string, never null.
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
