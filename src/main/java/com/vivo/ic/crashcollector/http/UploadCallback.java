package com.vivo.ic.crashcollector.http;

import com.vivo.ic.crashcollector.model.CollectorInfo;

/**
 * Told the result of sending one record.
 */
public interface UploadCallback {
    /**
     * success tells whether this record was sent.
     */
    void onCollected(CollectorInfo collectorInfo, boolean success);
}
