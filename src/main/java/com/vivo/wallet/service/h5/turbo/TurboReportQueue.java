/*
 * Batches turbo page-load records and reports them after a delay. enqueueRecord drops a record
 * when monitoring is off or when its URL is a reporting endpoint, and appends the rest to a shared
 * list under the list's lock. The first enqueue while no flush is pending schedules a drain five
 * seconds later. The drain polls records one at a time and sends each to TechSpecReporter and
 * DataReporter with parameters built from the record. It then clears the flag so a later enqueue
 * can schedule the next drain.
 */
package com.vivo.wallet.service.h5.turbo;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.TechSpecReporter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.monitor.UrlUtils;

import analytics.DataReporter;

import thread2.ThreadUtils;

public class TurboReportQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared between enqueue and the delayed drain; additions and polls synchronize on this list.
     */
    private static final LinkedList<TurboLoadRecord> pendingRecords = new LinkedList<>();
    /**
     * True while a drain is scheduled or running; compareAndSet lets only one enqueue schedule it.
     */
    private static final AtomicBoolean flushScheduled = new AtomicBoolean(false);

    static LinkedList getPendingRecords() {
        return pendingRecords;
    }

    static AtomicBoolean getFlushFlag() {
        return flushScheduled;
    }

    static void reportRecord(TurboLoadRecord record) {
        sendReport(record);
    }

    private static TurboLoadRecord pollRecord() {
        synchronized (pendingRecords) {
            return pendingRecords.poll();
        }
    }

    private static boolean shouldReport(TurboLoadRecord record) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 13639, new Class[]{TurboLoadRecord.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (record == null) {
            return false;
        }
        if (TextUtils.isEmpty(record.getUrl())) {
            return false;
        }
        // The query string is removed before matching, so e.g. ".../h5/monitor?x=1" is still
        // excluded, and loads of these reporting endpoints are not queued.
        String urlPath = UrlUtils.stripQuery(record.getUrl());
        if (urlPath.endsWith("/h5/monitor")
                || urlPath.endsWith("/upload/reportTraceImd")
                || urlPath.endsWith("/api/report/add")
                || urlPath.endsWith("/client/upload/reportSingleImd")) {
            return false;
        }
        return true;
    }

    private static void sendReport(TurboLoadRecord record) {
        if (PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 13640, new Class[]{TurboLoadRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        if (record == null) {
            return;
        }
        HashMap<String, String> params = buildReportParams(record);
        TechSpecReporter.reportMap(params);
        DataReporter.reportWithFlowId("E8pEWJVc", params, false);
    }

    private static HashMap<String, String> buildReportParams(TurboLoadRecord record) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 13641, new Class[]{TurboLoadRecord.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        if (record == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        String shortUrl = UrlUtils.stripQuery(record.getUrl());
        UrlUtils.putString(params, "shortUrl", shortUrl);
        String originUrl = UrlUtils.stripQuery(record.getOriginUrl());
        UrlUtils.putString(params, "shortOriginUrl", originUrl);
        UrlUtils.putString(params, "isEqualOriginUrl", (!TextUtils.isEmpty(shortUrl) && shortUrl.equals(originUrl)) ? "1" : "0");
        // The h5_spm query parameter of the origin URL takes precedence, with DataReporter's
        // current value as the fallback.
        String fromUrlSpm = UrlUtils.getQueryParam(record.getOriginUrl(), "h5_spm");
        if (TextUtils.isEmpty(fromUrlSpm)) {
            fromUrlSpm = DataReporter.getH5Spm();
        }
        UrlUtils.putString(params, "h5_spm", fromUrlSpm);
        UrlUtils.putString(params, "isHitTurbo", record.isHitTurbo() ? "1" : "0");
        UrlUtils.putLong(params, "loadTime", record.getLoadTime());
        return params;
    }

    public static void enqueueRecord(TurboLoadRecord record) {
        if (PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 13638, new Class[]{TurboLoadRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TurboConfigUtils.isMonitorEnabled()) {
            return;
        }
        if (!shouldReport(record)) {
            return;
        }
        synchronized (pendingRecords) {
            pendingRecords.add(record);
        }
        // Only the enqueue that flips the flag from false to true posts the drain; the others just
        // add to the list, and the pending drain reports their records.
        if (flushScheduled.compareAndSet(false, true)) {
            //过5s后上报
            ThreadUtils.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13642, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        if (getPendingRecords() == null) {
                            return;
                        }
                        TurboLoadRecord item = pollRecord();
                        // Loops until the list is empty, so records added while draining are
                        // reported in the same pass.
                        while (item != null) {
                            reportRecord(item);
                            item = pollRecord();
                        }
                    } finally {
                        // Reset in finally so that a failing report does not leave the flag set,
                        // which would keep any further drain from being scheduled.
                        getFlushFlag().compareAndSet(true, false);
                    }
                }
                //5秒后触发
            }, 5000L);
        }
    }
}
