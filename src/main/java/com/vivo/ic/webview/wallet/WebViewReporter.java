/*
 * Reports an H5 redirect event to analytics on a background thread, so the caller never waits on
 * the reporting.
 */
package com.vivo.ic.webview.wallet;

import android.util.ArrayMap;
import android.webkit.URLUtil;

import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.VisitorModeManager;

import java.util.Map;

import analytics.DataReporter;

import thread2.ThreadUtils;

public class WebViewReporter {
    private static final String TAG = "WebViewReporter";

    public static void reportH5Redirect(String originUrl, String redirectUrl) {
        ThreadUtils.execute(() -> {
            try {
                // Reporting goes ahead only when isVisitorRestricted() returns true; otherwise the
                // method logs and returns.
                if (!VisitorModeManager.getInstance().isVisitorRestricted()) {
                    AppLog.warn(TAG, "can not access network");
                    return;
                }

                Map<String, String> dataMap = new ArrayMap<>(6);

                dataMap.put("type", "2");
                dataMap.put("origin_url", originUrl);
                dataMap.put("redirect_url", redirectUrl);
                dataMap.put("redirect_is_allow", "-1");
                // "1" when the origin is an http or https URL, otherwise "2".
                dataMap.put("redirect_url_type", URLUtil.isNetworkUrl(originUrl) ? "1" : "2");

                // The current time in milliseconds is passed as a string.
                DataReporter.trackSingleEvent("00503|033", String.valueOf(System.currentTimeMillis()), "0", dataMap);
            } catch (Exception e) {
                // Errors stay on the worker thread and are only logged.
                AppLog.errorWithThrowable(TAG, "reportH5Redirect error : ", e);
            }
        });
    }
}
