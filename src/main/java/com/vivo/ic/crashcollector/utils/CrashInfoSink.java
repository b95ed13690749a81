/*
 * Records each crash upload result in the given UploadStats, counting every callback and keeping
 * unsent reports in its pending crash list.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.UploadCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

public final class CrashInfoSink implements UploadCallback {
    public final UploadStats stats;

    public CrashInfoSink(UploadStats stats) {
        this.stats = stats;
    }

    @Override // com.vivo.ic.crashcollector.http.UploadCallback
    public final void onCollected(CollectorInfo collectorInfo, boolean sentOrNot) {
        UploadStats stats = this.stats;
        // Counted whether or not the report was sent.
        stats.sentCount++;
        if (!sentOrNot) {
            stats.pendingCrashes.add(collectorInfo);
        }
    }
}
