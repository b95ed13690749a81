/*
 * Records each upload outcome into a shared UploadStats: every call increments resultCount, and
 * only failures append the CollectorInfo to failedInfos.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.UploadCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

public final class UploadStatsCallback implements UploadCallback {
    public final UploadStats stats;

    public UploadStatsCallback(UploadStats uploadStats) {
        this.stats = uploadStats;
    }

    @Override // com.vivo.ic.crashcollector.http.UploadCallback
    public final void onCollected(CollectorInfo collectorInfo, boolean success) {
        UploadStats uploadStats = this.stats;
        uploadStats.resultCount++;
        if (success) {
            return;
        }
        uploadStats.failedInfos.add(collectorInfo);
    }
}
