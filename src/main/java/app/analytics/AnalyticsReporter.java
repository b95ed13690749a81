/*
 * Hands analytics events to DataReporter.trackTraceEventWithParams through a lazily created
 * singleton. buildBusinessParams turns VerifyParams into a fresh map holding business_type. Each
 * report method passes a caller's map on with its own fixed event id and a numeric last argument.
 * Every method first offers its arguments to PatchProxy with its own numeric index, and when the
 * result reports isSupported, that result is returned or the call ends without running the body
 * below.
 */
package app.analytics;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

public class AnalyticsReporter {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object written by another thread.
     */
    private static volatile AnalyticsReporter instance;

    /**
     * Handed to every PatchProxy.proxy call in this class; the result of that call decides whether
     * each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AnalyticsReporter() {
    }

    public static AnalyticsReporter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14498, new Class[0], AnalyticsReporter.class);
        if (proxy.isSupported) {
            return (AnalyticsReporter) proxy.result;
        }
        // Double-checked locking: the outer check avoids taking the class lock once the instance
        // exists, and the inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AnalyticsReporter.class) {
                if (instance == null) {
                    instance = new AnalyticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The map goes to the reporter unchanged. This method and reportEvent26200102 pass 1 as the
     * last argument; the other report methods pass 2.
     */
    public void reportLevelOne(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14506, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("262|003|188|033", map, 1);
    }

    /**
     * Returns a new HashMap on each call, so callers can add keys before passing it to a report
     * method. A null verifyParams yields an empty map; otherwise the scene is turned into text
     * with String.valueOf, so a scene of 3 becomes "3".
     */
    public Map<String, String> buildBusinessParams(VerifyParams verifyParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{verifyParams}, this, changeQuickRedirect, false, 14499, new Class[]{VerifyParams.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        if (verifyParams != null) {
            hashMap.put("business_type", String.valueOf(verifyParams.getBusinessScene()));
        }
        return hashMap;
    }

    public void reportEvent26200201(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14501, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("262|002|01|033", map, 2);
    }

    public void reportEvent26200130(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14502, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("262|001|30|033", map, 2);
    }

    public void reportEvent26300130(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14505, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("263|001|30|033", map, 2);
    }

    public void reportEvent26200102(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14500, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("262|001|02|033", map, 1);
    }

    public void reportEvent26300102(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14503, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("263|001|02|033", map, 2);
    }

    public void reportEvent263002184(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 14504, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("263|002|184|033", map, 2);
    }
}
