/*
 * Identifies one exposure target by key and carries the sourceId, analytics event and parameter
 * maps used when its batch is reported. It overrides neither equals nor hashCode, so ExposeTracker
 * groups batches by item instance: two items with the same key get separate batches. A single
 * static reporter is shared by all items and is read at flush time.
 */
package com.vivo.expose.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.expose.core.ExposeLog;

/**
 * ExposeItem（曝光Id）
 * 用于标识曝光，并携带曝光上报与分析事件上报所需的信息
 */
public final class ExposeItem {
    @Nullable
    private HashMap<String, String> extraParams;
    @Nullable
    private HashMap<String, String> reportParams;
    @Nullable
    private AnalyticsEvent event;
    @NonNull
    private String key;
    private String sourceId;

    /**
     * Stays null until setReporter is called; ExposeTracker.flush returns early and keeps its
     * batches while it is null.
     */
    private static ExposeReporter reporter = null;

    public static ExposeReporter getReporter() {
        return reporter;
    }

    public static ExposeCallback getCallback() {
        return null;
    }

    public static ExposeReport getReport() {
        return null;
    }

    public static void setReporter(ExposeReporter reporter) {
        ExposeItem.reporter = reporter;
    }

    /**
     * 构造一个仅有key值的ExposeItem
     * @param key 标识曝光的key
     */
    public ExposeItem(@NonNull String key) {
        this(key, null, null, null, null);
    }

    /**
     * 构造ExposeItem
     * @param key 标识曝光的key
     * @param sourceId 曝光上报使用的sourceId
     * @param event 分析事件
     * @param extraParams 曝光上报的额外参数
     * @param reportParams 分析事件上报的额外参数
     */
    private ExposeItem(@NonNull String key, @Nullable String sourceId, @Nullable AnalyticsEvent event, @Nullable HashMap<String, String> extraParams, @Nullable HashMap<String, String> reportParams) {
        // Only the public constructor calls this, passing null for every argument except key, so
        // sourceId and both maps stay null; non-null maps would be copied, so later changes by the
        // caller would not reach this item.
        this.key = key;
        this.sourceId = sourceId;
        this.extraParams = extraParams == null ? null : new HashMap<String, String>(extraParams);
        this.reportParams = reportParams == null ? null : new HashMap<String, String>(reportParams);
        this.event = event;
    }

    /**
     * 获取AnalyticsEvent
     * @return AnalyticsEvent
     */
    @Nullable
    public AnalyticsEvent getEvent() {
        return event;
    }

    /**
     * 获取分析事件上报的额外参数
     * @return 额外参数Map对象
     */
    @Nullable
    public HashMap<String, String> getReportParams() {
        return reportParams;
    }

    /**
     * 获取用于日志的标识
     * 按日志开关返回事件名、key或sourceId
     * @return 标识
     */
    public String getIdentifier() {
        // With the expose log on and an event set, the event name is returned; otherwise verbose
        // logging picks the key, then the sourceId, then "EMPTY"; with neither flag on, the result
        // is null.
        if(ExposeLog.exposeLogEnabled && event != null) {
            return event.getName();
        }
        if(ExposeLog.verboseLogEnabled) {
            if (!TextUtils.isEmpty(this.key)) {
                return this.key;
            }
            if (!TextUtils.isEmpty(this.sourceId)) {
                return this.sourceId;
            }
            return "EMPTY";
        }
        return null;
    }

    /**
     * 获取曝光上报的额外参数
     * @return 额外参数Map对象
     */
    @Nullable
    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * 获取曝光上报的sourceId
     * @return sourceId
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * 获取ExposeItem的key
     * @return key
     */
    public String getKey() {
        return key;
    }

    public boolean isValid() {
        // Valid with a non-empty key or with any event, even when the other fields are empty.
        return !TextUtils.isEmpty(key) || event != null;
    }

    public ExposeItem withEvent(@NonNull String eventId, @NonNull String eventValue) {
        // Replaces any earlier event on this same instance; because map lookup is by identity,
        // changing it does not detach the item from its existing batch.
        this.event = new AnalyticsEvent(eventId, eventValue);
        return this;
    }
}
