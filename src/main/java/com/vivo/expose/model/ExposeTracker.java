/*
 * Groups exposure records per ExposeItem into ExposeBatch objects and pushes them out through the
 * shared static reporter. recordExposure may be called many times before flush. flush reports
 * every batch and then empties the map, so each record is sent at most once.
 */
package com.vivo.expose.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.expose.config.ExposeReportConfig;

/**
 * ExposeTracker是曝光上报跟踪器
 * 按ExposeItem收集曝光记录，并通过ExposeReporter上报
 */
public class ExposeTracker {
    /**
     * Keyed by item instance, since ExposeItem keeps Object's equals and hashCode.
     */
    private HashMap<ExposeItem, ExposeBatch> batches = new HashMap<>();

    public void recordExposure(@Nullable ExposeItem item, ExposeReportConfig config, @Nullable ExposeAppData appData, @NonNull ExposeDataProvider dataProvider) {
        if (item == null) return;
        if (appData == null) return;
        // The once-expose flag is set before the sourceId and label checks, so an appData recorded
        // against an item that has neither is still marked, and later calls with it are ignored.
        if (appData.isHasOnceExpose()) return;
        appData.setHasOnceExpose(true);
        ExposeItem.getCallback();
        final String identifier = item.getSourceId();
        final AnalyticsEvent event = item.getEvent();
        final String label = event == null ? null : event.getLabel();
        // Returns when there is neither a sourceId nor an event label, so no batch is created for
        // such an item.
        if (TextUtils.isEmpty(identifier) && TextUtils.isEmpty(label)) {
            return;
        }
        ExposeBatch ret = this.batches.get(item);
        if (ret == null) {
            ret = new ExposeBatch(item);
            this.batches.put(item, ret);
        }
        // An item with a sourceId gets an expose entry, one with an event label gets an analytics
        // entry, and one with both gets both.
        if (!TextUtils.isEmpty(identifier)) {
            ret.addExpose(appData.toJsonObjectOnceExpose());
        }
        if (!TextUtils.isEmpty(label)) {
            ret.addAnalytics(ExposeAppData.toJsonObject(appData.getAnalyticsEventHashMap()));
        }
    }

    /**
     * Does nothing until a reporter is set on ExposeItem. Batches are cleared once reported, so a
     * second flush reports only entries recorded since.
     */
    public void flush() {
        if(this.batches.isEmpty()) return;
        final ExposeReporter reporter = ExposeItem.getReporter();
        if(reporter == null) return;
        final Set<Map.Entry<ExposeItem, ExposeBatch>> entries = this.batches.entrySet();
        // Formatted once, so every batch in this flush is wrapped under the same date key.
        final String current = app.expose.core.ExposeReporter.formatDate(System.currentTimeMillis());
        for (Map.Entry<ExposeItem, ExposeBatch> entry : entries) {
            final ExposeItem key = entry.getKey();
            final ExposeBatch batch = entry.getValue();
            if (key == null || batch == null) continue;
            batch.flushExpose(current, reporter);
            batch.flushAnalytics(reporter);
        }
        // Clearing after the loop also discards batches that sent nothing because their event was
        // missing or their list was empty.
        this.batches.clear();
    }
}
