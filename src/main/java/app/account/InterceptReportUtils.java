/*
 * Sends account analytics events through DataReporter.trackSingleEvent, stamped with the current
 * time as text. Any exception from reporting is logged, not thrown. reportAccountTrigger builds
 * its own parameter map, while reportAccountInterceptResult forwards a map from the caller, such
 * as one made by createSingleEntryMap.
 */
package app.account;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;

import java.util.Map;

import analytics.DataReporter;

public class InterceptReportUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportAccountTrigger(String str, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2216, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayMap arrayMap = new ArrayMap(3);
            // Records the boolean as "1" when true and "0" when false.
            arrayMap.put("is_from_sdk", z ? "1" : "0");
            DataReporter.trackSingleEvent(str, TimeUtils.getCurrentTimeMillisText(), "0", arrayMap);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("InterceptorDataReportUtils", "reportAccountTrigger error : ", e);
        }
    }

    /**
     * Returns null when either argument is null or empty, so a caller passing the result on may
     * report with a null map. Otherwise it returns a new map holding just that one entry.
     */
    public static Map<String, String> createSingleEntryMap(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 2218, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        } else {
            ArrayMap arrayMap = new ArrayMap(3);
            arrayMap.put(str, str2);
            return arrayMap;
        }
    }

    public static void reportAccountInterceptResult(String str, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{str, map}, null, changeQuickRedirect, true, 2217, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            DataReporter.trackSingleEvent(str, TimeUtils.getCurrentTimeMillisText(), "0", map);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("InterceptorDataReportUtils", "reportAccountInterceptResult error : ", e);
        }
    }
}
