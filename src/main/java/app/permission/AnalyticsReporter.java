/*
 * Reports two analytics trace events through DataReporter: a button click whose only parameter is
 * the button name, and a page exposure with no parameters. Each static method first asks
 * PatchProxy whether a replacement is supported and, if so, returns without reporting anything.
 */
package app.permission;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

public class AnalyticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackButtonClick(String buttonName) {
        String str = buttonName;
        // A null or empty name ends the method here, so a click event is never sent without a
        // button_name value.
        if (PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 2299, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("button_name", str);
        DataReporter.trackTraceEventWithParams("1004|002|01|033", param, 2);
    }

    public static void trackPageExposure() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2300, new Class[0], Void.TYPE).isSupported) {
            DataReporter.trackTraceEvent("1004|001|02|033", 1);
        }
    }
}
