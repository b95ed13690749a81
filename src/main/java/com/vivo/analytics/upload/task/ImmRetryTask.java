/*
 * Collects the stored retry packets into a new UploadBatch that the retry upload and
 * ImmRetryResultHandleTask work on.
 */
package com.vivo.analytics.upload.task;

import com.vivo.analytics.core.utils.ObjectPool;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.internal.database.UploadBatch;
import com.vivo.analytics.logging.Logger;

import java.util.List;

public class ImmRetryTask extends BaseCacheTask {
    public ImmRetryTask(ObjectPool<BaseCacheTask<String, UploadBatch>> releaser) {
        super(releaser, "v-retry-imme", "ImmRetryTask");
    }

    @Override
    protected Object process(Object args) {
        return buildRetryBatch((String) args);
    }

    /**
     * Returns null when there are no retry packets (a null or empty list), so callers must treat
     * null as "nothing to retry". Otherwise only the packets are set on the new batch.
     */
    protected UploadBatch buildRetryBatch(String appId) {
        List<EventPacket> events = cache.getStorage().getRetryEvents();
        if (events == null || events.size() == 0) {
            log("retry events is empty!");
            if (Logger.debugEnabled) {
                Logger.info(tag, logPrefix() + "retry events is empty!!!!");
            }
            return null;
        }
        if (Logger.debugEnabled) {
            Logger.info(tag, logPrefix() + "retry events size = " + events.size());
        }
        UploadBatch batch = new UploadBatch();
        batch.setPackets(events);
        return batch;
    }
}
