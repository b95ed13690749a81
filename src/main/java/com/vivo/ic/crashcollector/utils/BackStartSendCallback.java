package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.UploadCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

/**
 * Counts every finished send, whether or not it was sent, and keeps the records that were not
 * sent.
 */
public final class BackStartSendCallback implements UploadCallback {
    public final UploadStats stats;

    public BackStartSendCallback(UploadStats stats) {
        this.stats = stats;
    }

    @Override
    public final void onCollected(CollectorInfo collectorInfo, boolean sentOrNot) {
        UploadStats stats = this.stats;
        stats.savedCount++;
        if (!sentOrNot) {
            stats.pendingJavaErrors.add(collectorInfo);
        }
    }
}
