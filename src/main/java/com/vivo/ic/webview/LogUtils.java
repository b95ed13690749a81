package com.vivo.ic.webview;

import com.vivo.ic.VLog;

/**
 * The web view library's log.
 */
public class LogUtils {
    /**
     * Every tag is prefixed, so "HtmlWebViewClient" logs as "WebView.HtmlWebViewClient".
     */
    private static final String PREFIX = "WebView.";

    public static void d(String tag, String msg) {
        VLog.d(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        VLog.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        VLog.e(PREFIX + tag, msg);
    }
}
