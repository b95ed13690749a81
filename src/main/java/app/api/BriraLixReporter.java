/*
 * Logs an event's id, parameter map and trace flag at debug level under one tag, then passes all
 * three unchanged to TraceUtils.reportEvent.
 */
package app.api;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.Map;

public class BriraLixReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportEvent(String str, Map<String, String> map, int i) {
        if (PatchProxy.proxy(new Object[]{str, map, Integer.valueOf(i)}, null, changeQuickRedirect, true, 10901, new Class[]{String.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // String concatenation prints a null id or map as "null", so these log lines do not throw
        // on null input.
        LogUtils.d("BriraLixDataReportUtil", "eventId: " + str);
        LogUtils.d("BriraLixDataReportUtil", "params: " + map);
        LogUtils.d("BriraLixDataReportUtil", "traceEvent: " + i);
        TraceUtils.reportEvent(str, map, i);
    }
}
