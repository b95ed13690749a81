/*
 * Keeps a process-wide trace id, maps an incoming deep-link Uri to a trace-source label, and
 * forwards analytics events to DataReporter. generateTraceId replaces the shared static traceId
 * that getTraceId returns, so a read before any generate gives null. getTraceSource picks a label
 * by exact path, and on three paths lets a non-empty activity_type query parameter take
 * precedence. The report methods are thin wrappers, and reportEventCode goes through reportEvent
 * with a null map.
 */
package com.vivo.wallet.resources.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;
import java.util.UUID;

import analytics.DataReporter;

@Deprecated
public class TraceUtils {
    /**
     * Public and mutable, so any class can overwrite it; it stays null until generateTraceId runs.
     */
    public static String traceId = null;

    /**
     * Returned by getTraceSource for any path it does not recognise.
     */
    private static String defaultTrace;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTraceId() {
        return traceId;
    }

    public static String getTraceSource(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 11803, new Class[]{Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null Uri, or one with an empty string form, yields "", which is distinct from the
        // fallback used for unknown paths.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return "";
        }
        // Paths are compared exactly. On the home, card list and red packet paths a non-empty
        // activity_type wins; e.g. /wallet/home?activity_type=abc gives "abc", and /wallet/home
        // alone gives TRACE_HOME_PAGE.
        if ("/wallet/home".equals(uri.getPath())) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("activity_type"))) {
                return uri.getQueryParameter("activity_type");
            }
            return "TRACE_HOME_PAGE";
        } else if ("/loan/loan_activity".equals(uri.getPath())) {
            return "TRACE_DEEPLINK_LOAN";
        } else {
            if ("/livingpayment/flowrecharge_activity".equals(uri.getPath())) {
                return "TRACE_DEEPLINK_FLOWRE_RECHARGE";
            }
            if ("/personcenter/person_manage".equals(uri.getPath())) {
                return "TRACE_DEEPLINK_FINANCIAL";
            }
            if ("/nfc_bankcard/cardlist_activity".equals(uri.getPath())) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("activity_type"))) {
                    return uri.getQueryParameter("activity_type");
                }
                return "TRACE_DEEPLINK_BANK_CARDLIST";
            } else if ("/common/web_activity".equals(uri.getPath())) {
                return "TRACE_H5";
            } else {
                if ("/pay/CashierPayActivity".equals(uri.getPath())) {
                    return "TRACE_UNION_PAYMENT";
                }
                if ("/pay/payActivity".equals(uri.getPath())) {
                    return "TRACE_PAYMENT";
                }
                if ("/pay/red_packet".equals(uri.getPath())) {
                    if (!TextUtils.isEmpty(uri.getQueryParameter("activity_type"))) {
                        return uri.getQueryParameter("activity_type");
                    }
                    return "TRACE_RED_PACKET";
                }
                return defaultTrace;
            }
        }
    }

    public static void generateTraceId() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11801, new Class[0], Void.TYPE).isSupported) {
            // Each call makes a new random UUID string, which every later getTraceId returns until
            // the next call.
            traceId = UUID.randomUUID().toString();
        }
    }

    public static void reportTraceEvent(String str, String str2, String str3, Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{str, str2, str3, map}, null, changeQuickRedirect, true, 11800, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            // Passes all four arguments unchanged to DataReporter.trackSingleEvent.
            DataReporter.trackSingleEvent(str, str2, str3, map);
        }
    }

    public static void reportEvent(String str, Map<String, String> map, int i) {
        if (!PatchProxy.proxy(new Object[]{str, map, Integer.valueOf(i)}, null, changeQuickRedirect, true, 11799, new Class[]{String.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            DataReporter.trackTraceEventWithParams(str, map, i);
        }
    }

    public static void reportEventCode(String str, int i) {
        if (!PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, null, changeQuickRedirect, true, 11798, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Goes through reportEvent rather than DataReporter directly, so that method's hook
            // check also applies, and sends no parameter map.
            reportEvent(str, null, i);
        }
    }
}
