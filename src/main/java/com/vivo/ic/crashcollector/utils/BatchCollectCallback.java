/*
 * Counts upload results for one batch in a shared UploadStats. Each callback bumps retryCount and
 * keeps the failed item in uploadedInfos. When the count reaches the size of sources, any failures
 * are stored through writeAnrCrashInfo.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.UploadCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.util.List;

/**
 * 批量上传回调类
 */
public final class BatchCollectCallback implements UploadCallback {

    public final UploadStats state;
    public final List       sources;
    public final CollectorInfoHelper helper;

    public BatchCollectCallback(UploadStats state, List sources, CollectorInfoHelper helper) {
        this.state = state;
        this.sources = sources;
        this.helper = helper;
    }

    @Override
    public final void onCollected(CollectorInfo collectorInfo, boolean isSucc) {
        UploadStats state = this.state;
        state.retryCount = state.retryCount + 1;
        if (!isSucc) {
            state.uploadedInfos.add(collectorInfo);
        }
        // Equality rather than greater-or-equal, so the write happens on the callback whose count
        // matches the size of sources; a batch with no failures writes nothing.
        if (state.retryCount == sources.size() && !state.uploadedInfos.isEmpty()) {
            helper.writeAnrCrashInfo(state.uploadedInfos);
        }
    }
}
