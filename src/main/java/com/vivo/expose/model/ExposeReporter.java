/*
 * Callback surface through which batches and items reach a reporting backend; ExposeBatch uses
 * reportEvent for exposure data and reportAnalytics for analytics maps.
 */
package com.vivo.expose.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * ExposeReporter（曝光上报员）
 */
public interface ExposeReporter {
    @Nullable
    String getToken();

    /**
     * 获取额外的上报参数
     * @return Map<String, String>
     */
    @Nullable
    HashMap<String, String> getExtraParams();

    void reportStat(@NonNull String type, @NonNull HashMap<String, String> datas, String extraParams);

    void reportItem(ExposeItem item, String identifier);

    void reportAppData(ExposeAppData appData, boolean needEncrypt);

    void reportAnalytics(String label, HashMap<String, String> analytics);

    /**
     * ExposeBatch passes the item's sourceId as eventId and the date-keyed JSON text as
     * eventValue.
     */
    void reportEvent(String eventId, String eventValue, @Nullable HashMap<String, String> reportParams);
}
