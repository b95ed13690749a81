/*
 * Handles the HTTP result of an immediate upload batch. On success it records statistics and
 * removes the batch's packets from storage; on failure it puts them back. Either way it dispatches
 * an EventResponse with a status code and message for the batch's events. Storage reports back
 * through a pooled ImmResultCallback, which can re-enqueue overflow packets and schedule a delayed
 * upload. A null response only logs, and the events are returned untouched.
 */
package com.vivo.analytics.upload.task;

import android.text.TextUtils;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.ObjectPool;
import com.vivo.analytics.internal.database.EventCache;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.internal.database.UploadBatch;
import com.vivo.analytics.internal.event.response.EventResponse;
import com.vivo.analytics.http.HttpResponse;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.internal.upload.UploadManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmResultHandleTask extends BaseCacheTask<UploadBatch, List<Event>> {
    ImmResultHandleTask(ObjectPool<BaseCacheTask<UploadBatch, List<Event>>> releaser) {
        super(releaser, "v-imm-result", "ImmResultHandleTask");
    }

    @Override
    protected List<Event> process(UploadBatch uploadBatch) {
        int code;
        String message;
        HttpResponse response = uploadBatch.getResponse();
        List<Event> events = uploadBatch.getEvents();
        List<EventPacket> eventPackets = uploadBatch.getPackets();
        String data = uploadBatch.getBody();
        int type = cache.getEventType();
        if (response == null) {
            log("response is null");
        } else {
            // One pooled callback is obtained for each non-null response, given to the storage
            // call and recycled after the final dispatch.
            ImmResultCallback callback = ImmResultCallback.obtain(appId, cache);
            if (Logger.debugEnabled) {
                Logger.info(tag, "AppId:" + appId + " response.result:" + response.result);
            }
            if (response.needUpdateConfig()) {
                // The config-update notice (code 400) is dispatched on its own, before the success
                // check, so it can be sent together with a success or a failure response.
                dispatcher.dispatch(EventResponse.getInstance().create(appId, events, 400, "needUpdateConfig!"));
            }

            if (response.isSuccess()) {
                log("upload successfully! interrupt storage");
                statistics.record(events.size(), 1).report();
                // Byte statistics are recorded only when retryMode is 0 or above and not 1; for
                // example, -1 and 1 skip them, while 0 and 2 record them.
                if ((response.retryMode != 1) && (response.retryMode > -1)) {
                    statistics.record((long) response.getBytes(), 10).report();
                }
                message = buildMsgJson("upload successfully! ", type, data);
                code = 200;
                EventCache cache = this.cache.getStorage();
                cache.removeEvents(eventPackets, callback, logPrefix());
            } else {
                if (response.isServerError()) {
                    message = buildMsgJson("server return exception! ", type, data);
                    code = 209;
                } else {
                    message = buildMsgJson("has occurred a network exception! ", type, data);
                    // Network failures map the error code into the 2xx range; for example, an
                    // error code of 3 gives 203. Server errors always use 209.
                    code = response.error.getCode() + 200;
                }
                EventCache cache = this.cache.getStorage();
                cache.restoreEvents(eventPackets, callback, logPrefix());
                // On top of the per-batch response, a separate failure notice with code 213 and no
                // event list is dispatched.
                dispatcher.dispatch(EventResponse.getInstance().create(appId, 213, "实时埋点上报失败"));
            }
            dispatcher.dispatch(EventResponse.getInstance().create(appId, events, code, message));
            callback.recycle();
        }
        return events;
    }

    /**
     * Wraps msg, the event type and the request body in JSON, but only when data logging is on and
     * the body is non-empty. Otherwise, or if building the JSON fails, the plain message is
     * returned.
     */
    private String buildMsgJson(String msg, int type, String data) {
        if (Logger.dataLogEnabled && !TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("eventType", type);
                jsonObject.put("data", data);
                return jsonObject.toString();
            } catch (JSONException e) {
                if (Logger.debugEnabled) {
                    Logger.error(tag, logPrefix() + "buildMsgJson Exception:", e);
                } else {
                    Logger.error(tag, "buildMsgJson Exception:" + e.getMessage());
                }
            }
        }
        return msg;
    }

    /**
     * Pooled CacheCallback that keeps the app id and upload manager only between obtain and
     * recycle; reset clears both.
     */
    public static class ImmResultCallback extends
            ObjectPool.PoolObject<ImmResultCallback> implements EventCache.CacheCallback {
        private static final ObjectPool<ImmResultCallback> POOL = new ObjectPool<ImmResultCallback>(2, "CacheAssistCallback", new ObjectPool.Factory<ImmResultCallback>() {
            @Override
            public ImmResultCallback create() {
                return new ImmResultCallback();
            }
        });

        private UploadManager task;
        private String appId;

        ImmResultCallback() {
        }

        /**
         * If the pool yields null, null is returned without being filled in.
         */
        public static ImmResultCallback obtain(String appId, UploadManager task) {
            ImmResultCallback ret = POOL.acquire();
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
            if (overflow != null) { // ignore other cases
                task.getUploader().enqueue(appId, overflow, logPrefix);
            }
            if (drain) {
                task.scheduleDelay("uploadDelaySchedule");
            }
        }
    }
}
