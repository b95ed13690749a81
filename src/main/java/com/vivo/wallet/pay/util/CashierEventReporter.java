/*
 * Sends cashier analytics events through DataReporter.trackSingleEvent under one fixed event id,
 * and tags each event map with a report_type that tells the first report of a unique id apart from
 * repeats, for four tracked event types. One shared instance comes from the holder class, so the
 * record of ids already reported lasts as long as that instance. report runs addReportType
 * straight away when called on the main looper, and otherwise posts the same work to the main
 * thread. markSeen keeps its own separate list and is not used by the report path.
 */
package com.vivo.wallet.pay.util;

import android.os.Looper;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;
import thread2.ThreadUtils;

public class CashierEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each tracked event type to the unique ids already given report_type "1". The map only
     * grows; nothing here removes entries.
     */
    private final Map<String, List<String>> uniqueIdsByEvent = new HashMap<>();
    /**
     * Entries already accepted by markSeen. The check is a linear search of this list.
     */
    private final List<String> seenEntries = new ArrayList<>();
    /**
     * Only these event types get a report_type. Events of any other type pass through
     * addReportType unchanged.
     */
    private final List<String> trackedEventTypes = Arrays.asList("cashier_pay_start_load", "cashier_pay_start_order", "cashier_pay_order_result", "cashier_pay_load_success");

    public static class InstanceHolder {
        private static final CashierEventReporter INSTANCE = new CashierEventReporter();

        static CashierEventReporter get() {
            return INSTANCE;
        }
    }

    private CashierEventReporter() {
    }

    public static CashierEventReporter getInstance() {
        return InstanceHolder.get();
    }

    // report_type is "1" for the first report of a unique id per tracked event type, "0" for repeats
    private Map<String, String> addReportType(Map<String, String> reportValues) {
        // If the patch redirect says it can handle this call, its result is returned and the body
        // below is skipped; every method here starts with this same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reportValues}, this, changeQuickRedirect, false, 8905, new Class[]{Map.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        String eventType = reportValues.get("cashier_event_type");
        String uniqueId = reportValues.get("cashier_unique_id");
        // All three must hold: the type is non-empty, the id is non-empty, and the type is
        // tracked. If any fails, the map gets no report_type at all.
        if (!(TextUtils.isEmpty(eventType) || TextUtils.isEmpty(uniqueId) || !this.trackedEventTypes.contains(eventType))) {
            List<String> ids = this.uniqueIdsByEvent.get(eventType);
            // A new list is only stored, at the put below, once an id is added to it, so a type
            // with no accepted ids has no map entry.
            if (ids == null) {
                ids = new ArrayList<>();
            }
            // Example: the first "cashier_pay_start_load" report with id "A" gets "1"; each later
            // one with the same type and id gets "0". Id "A" under "cashier_pay_start_order"
            // counts as a separate first report.
            if (ids.contains(uniqueId)) {
                // The caller's own map is changed in place and then returned.
                reportValues.put("report_type", "0");
                return reportValues;
            }
            ids.add(uniqueId);
            this.uniqueIdsByEvent.put(eventType, ids);
            reportValues.put("report_type", "1");
        }
        return reportValues;
    }

    public boolean markSeen(String entry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 8903, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false for null or empty input and for repeats, and true only the first time a
        // given entry is seen.
        if (TextUtils.isEmpty(entry) || this.seenEntries.contains(entry)) {
            return false;
        }
        this.seenEntries.add(entry);
        return true;
    }

    public void report(Map<String, String> reportValues) {
        if (PatchProxy.proxy(new Object[]{reportValues}, this, changeQuickRedirect, false, 8904, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reportValues == null) {
            return;
        }
        // On the main looper the event is tracked at once. On any other thread it is posted, so
        // the dedup state in addReportType is only changed on the main thread by this path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The timestamp is the current wall-clock time in milliseconds, as a decimal string.
            DataReporter.trackSingleEvent("00581|033", String.valueOf(System.currentTimeMillis()), "0", addReportType(reportValues));
        } else {
            // The lambda captures the caller's map, so report_type is added to it later, when the
            // post runs on the main thread.
            ThreadUtils.runOnMainThread(() -> reportEventAsync(reportValues));
        }
    }

    private void reportEventAsync(Map values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 8906, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same call as the main-looper branch of report, made after the post from a background
        // thread.
        DataReporter.trackSingleEvent("00581|033", String.valueOf(System.currentTimeMillis()), "0", addReportType(values));
    }
}
