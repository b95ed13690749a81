/*
 * Handles the HTTP result of re-uploading the stored retry packets. Success records statistics and
 * removes those packets from retry storage. Failure dispatches a code-212 notice and restores
 * them. A null response leaves retry storage untouched. A pooled ImmRetryResultCallback takes the
 * storage result, and the batch itself is returned unchanged for the next step.
 */
package com.vivo.analytics.upload.task;

import com.vivo.analytics.core.utils.ObjectPool;
import com.vivo.analytics.internal.database.EventCache;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.internal.database.UploadBatch;
import com.vivo.analytics.internal.event.response.EventResponse;
import com.vivo.analytics.http.HttpResponse;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.internal.upload.UploadManager;

import java.util.List;

public class ImmRetryResultHandleTask extends BaseCacheTask<UploadBatch, UploadBatch> {
    ImmRetryResultHandleTask(ObjectPool<BaseCacheTask<UploadBatch, UploadBatch>> releaser) {
        super(releaser, "v-retry-imme", "ImmRetryResultHandleTask");
    }

    @Override
    protected UploadBatch process(UploadBatch uploadBatch) {
        HttpResponse response = uploadBatch.getResponse();
        List<EventPacket> events = uploadBatch.getRetryPackets();
        String data = uploadBatch.getBody();
        int type = cache.getEventType();
        ImmRetryResultCallback callback = ImmRetryResultCallback.obtain(appId, cache);
        String logPrefix = logPrefix();

        if (response == null) {
            if (Logger.debugEnabled) {
                Logger.info(tag, logPrefix + "response is exception!!!,interrupt");
            }
            log("retry response is null");
        } else {
            if (response.isSuccess()) {
                // Counts the retry packets, not plain events, and uses the same retryMode rule for
                // byte statistics as the immediate result handler.
                statistics.record(events.size(), 1).report();
                if ((response.retryMode != 1) && (response.retryMode > -1)) {
                    statistics.record((long) response.getBytes(), 10).report();
                }
                EventCache cache = this.cache.getStorage();
                cache.removeRetryEvents(events, callback, logPrefix);
                if (Logger.debugEnabled) {
                    Logger.info(tag, logPrefix + "retry events upload success!");
                }
            } else {
                // The failure notice is dispatched before the packets are restored to retry
                // storage.
                dispatcher.dispatch(EventResponse.getInstance().create(appId, 212, "重试上报失败"));
                EventCache cache = this.cache.getStorage();
                cache.restoreRetryEvents(events, callback, logPrefix);
                if (Logger.debugEnabled) {
                    Logger.info(tag, logPrefix + "retry events upload failure!!!");
                }
            }
        }
        callback.recycle();
        return uploadBatch;
    }

    /**
     * Same pooling as ImmResultCallback, but onResult schedules the delayed upload before
     * re-enqueuing overflow.
     */
    public static class ImmRetryResultCallback extends
            ObjectPool.PoolObject<ImmRetryResultCallback> implements EventCache.CacheCallback {
        private static final ObjectPool<ImmRetryResultCallback> POOL = new ObjectPool<ImmRetryResultCallback>(2, "CacheAssistCallback", new ObjectPool.Factory<ImmRetryResultCallback>() {
            @Override
            public ImmRetryResultCallback create() {
                return new ImmRetryResultCallback();
            }
        });

        private UploadManager task;
        private String appId;

        ImmRetryResultCallback() {
        }

        /**
         * If the pool yields null, null is returned without being filled in.
         */
        public static ImmRetryResultCallback obtain(String appId, UploadManager task) {
            ImmRetryResultCallback ret = POOL.acquire();
            if (ret != null) {
                ret.task = task;
                ret.appId = appId;
            }
            return ret;
        }

        @Override
        protected void reset() {
            task = null;
            appId = null;
        }

        public void recycle() {
            POOL.release(this);
        }

        @Override
        public void onResult(boolean drain, List<EventPacket> overflow, String logPrefix) {
            if (drain) {
                task.scheduleDelay("uploadDelaySchedule");
            }
            if (overflow != null) { // ignore other cases
                task.getUploader().enqueue(appId, overflow, logPrefix);
            }
        }
    }
}
