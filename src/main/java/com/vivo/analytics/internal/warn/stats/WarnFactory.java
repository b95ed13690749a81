/*
 * Keeps per-app, per-request-type counters for created, successful, deleted and write-failed
 * records and for data cost, each split into a delayed bucket (type 0) and an immediate bucket
 * (any other type), and turns them into warn events. create returns a DataWarn for any app id
 * except "65", which gets a new EmptyRequestTask. DataWarn coalesces flush calls through the
 * Handler it is given. The first flush posts a task that runs the BaseStatistics flush 3000 ms
 * later, and flushes in between only return true. drainEvents emits one event per positive counter
 * and, when asked, zeroes the counters, which schedules such a delayed flush.
 */
package com.vivo.analytics.internal.warn.stats;

import android.content.Context;
import android.os.Handler;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.database.BaseStatistics;
import com.vivo.analytics.database.ModuleTag;
import com.vivo.analytics.database.ParamKey;
import com.vivo.analytics.warn.Warn;
import com.vivo.analytics.warn.WarnEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WarnFactory {
    private static final String TAG = "DataWarns";

    /**
     * Shared no-op returned by getEmpty; create builds a separate EmptyRequestTask on each call
     * for app id "65".
     */
    private static final RequestTaskCallback EMPTY = new EmptyRequestTask();

    public static RequestTaskCallback create(Context context, AppInfo params, String appId, int type, Handler handler) {
        if (!"65".equals(appId)) {
            return new DataWarn(context, params, appId, type, handler);
        }
        return new EmptyRequestTask();
    }

    public static RequestTaskCallback getEmpty() {
        return EMPTY;
    }

    public interface RequestTaskCallback extends Warn {

        RequestTaskCallback addWriteFailedDelay(int count);

        RequestTaskCallback addSuccess(int count, int type);

        RequestTaskCallback addDataCost(long cost, int type);

        RequestTaskCallback addDeleteDelay(int count);

        RequestTaskCallback addCreate(int count, int type);
    }

    @ModuleTag("warn-param-data")
    public static class DataWarn extends BaseStatistics implements RequestTaskCallback {
        /**
         * These codes become the event_type parameter, picked by mapEventType from the instance
         * type and the bucket index.
         */
        private static final int CODE_CREATE        = 101;
        private static final int CODE_SUCCESS       = 102;
        private static final int CODE_CREATE_OK     = 201;
        private static final int CODE_CREATE_FAIL   = 202;
        private static final int CODE_DELETE_OK     = 301;
        private static final int CODE_DELETE_FAIL   = 302;

        private static final int FLUSH_DELAY_MS = 3000;

        private final Handler handler;
        private final Runnable flushTask;
        /**
         * Set by flush and cleared by flushTask on the handler's thread; volatile makes that
         * change visible to whichever thread calls flush next.
         */
        private volatile boolean flushPending = false;

        @ParamKey("create-delay")
        private int createDelay = 0;

        @ParamKey("create-imd")
        private int createImd = 0;

        @ParamKey("success-delay")
        private int successDelay = 0;

        @ParamKey("success-imd")
        private int successImd = 0;

        @ParamKey("delete-delay")
        private int deleteDelay = 0;

        @ParamKey("write-failed-delay")
        private int writeFailedDelay = 0;

        @ParamKey("data-cost-delay")
        private long dataCostDelay = 0;

        @ParamKey("data-cost-imd")
        private long dataCostImd = 0;

        private String appId;
        private int type;

        private InitWarnFactory.InitCallback initWarn;

        public DataWarn(Context context, AppInfo params, String appId, int type, Handler handler) {
            // The superclass name joins appId and type, e.g. appId "12" with type 101 gives
            // "12-101".
            super(context, params.getName(), appId + "-" + type);
            setEnabled(true);
            this.appId = appId;
            this.type = type;
            // The InitWarn here is created with an empty version, so its getVersion yields "" and
            // app_version in every event is "".
            initWarn = InitWarnFactory.create(context, params, appId, "");
            this.handler = handler;
            this.flushTask = new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared only after the real flush finishes, so flush calls made
                    // before then post nothing new.
                    doFlush();
                    flushPending = false;
                }
            };
        }

        /**
         * Calls the superclass flush directly; calling this.flush here would only post flushTask
         * again instead of flushing.
         */
        private void doFlush() {
            super.flush();
        }

        /**
         * Goes through the coalescing flush, so the zeroed values reach BaseStatistics about 3000
         * ms later, and the return value is always true.
         */
        private boolean resetCounters() {
            this.successDelay = 0;
            this.successImd = 0;
            this.deleteDelay = 0;
            this.writeFailedDelay = 0;
            this.createDelay = 0;
            this.createImd = 0;
            this.dataCostDelay = 0;
            this.dataCostImd = 0;
            return flush();
        }

        /**
         * type is the instance type and result is the bucket index (0 delayed, 1 immediate). E.g.
         * 101 with 0 gives 201, 103 with 1 gives 302, and any other type gives -1.
         */
        private int mapEventType(int type, int result) {
            switch (type) {
                case 101:
                    return result == 0 ? CODE_CREATE_OK : CODE_CREATE_FAIL;
                case 102:
                    return result == 0 ? CODE_CREATE : CODE_SUCCESS;
                case 103:
                    return result == 0 ? CODE_DELETE_OK : CODE_DELETE_FAIL;
                default:
                    return -1;
            }
        }

        // Coalesces writes: the real flush runs once, FLUSH_DELAY_MS after the first request.
        @Override
        public boolean flush() {
            // E.g. a flush at t=0 posts flushTask for t=3000; flushes at t=1000 and t=2000 see the
            // flag set and only return true.
            if (!flushPending) {
                flushPending = true;
                handler.postDelayed(flushTask, FLUSH_DELAY_MS);
            }
            // True is returned even though the actual flush has only been scheduled.
            return true;
        }

        @Override
        public RequestTaskCallback addCreate(int count, int type) {
            // Only 0 counts as delayed; every other value, including negatives, goes to the
            // immediate counter. addSuccess and addDataCost split the same way.
            if (type == 0) {
                this.createDelay += count;
            } else {
                this.createImd += count;
            }
            return this;
        }

        @Override
        public RequestTaskCallback addSuccess(int count, int type) {
            if (type == 0) {
                this.successDelay += count;
            } else {
                this.successImd += count;
            }
            return this;
        }

        @Override
        public RequestTaskCallback addDeleteDelay(int count) {
            this.deleteDelay += count;
            return this;
        }

        @Override
        public RequestTaskCallback addWriteFailedDelay(int count) {
            this.writeFailedDelay += count;
            return this;
        }

        @Override
        public RequestTaskCallback addDataCost(long cost, int type) {
            if (type == 0) {
                this.dataCostDelay += cost;
            } else {
                this.dataCostImd += cost;
            }
            return this;
        }

        /**
         * Here type is the bucket index, not this.type. data_cost is added only when cost > 0, so
         * count events omit it, e.g. instance type 101 with buildParams(1, 0, 500) gives
         * event_type 202, event_count "0", data_cost "500".
         */
        private Map<String, String> buildParams(int type, int count, long cost) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("app_id", appId);
            map.put("event_type", String.valueOf(mapEventType(this.type, type)));
            map.put("app_version", initWarn.getVersion());
            map.put("event_count", String.valueOf(count));
            if (cost > 0) {
                map.put("data_cost", String.valueOf(cost));
            }
            return map;
        }

        @Override
        public List<Event> drainEvents(boolean reset) {
            // Up to eight events, one per positive counter. Delayed and immediate buckets share an
            // event id and differ only in event_type.
            List<Event> events = new ArrayList<>(8);
            if (successDelay > 0) {
                events.add(new WarnEvent("00001|065", buildParams(0, successDelay, 0)));
            }
            if (successImd > 0) {
                events.add(new WarnEvent("00001|065", buildParams(1, successImd, 0)));
            }
            if (deleteDelay > 0) {
                events.add(new WarnEvent("00002|065", buildParams(0, deleteDelay, 0)));
            }
            if (writeFailedDelay > 0) {
                events.add(new WarnEvent("00003|065", buildParams(0, writeFailedDelay, 0)));
            }
            if (createDelay > 0) {
                events.add(new WarnEvent("00004|065", buildParams(0, createDelay, 0)));
            }
            if (createImd > 0) {
                events.add(new WarnEvent("00004|065", buildParams(1, createImd, 0)));
            }
            if (dataCostDelay > 0) {
                events.add(new WarnEvent("00005|065", buildParams(0, 0, dataCostDelay)));
            }
            if (dataCostImd > 0) {
                events.add(new WarnEvent("00005|065", buildParams(1, 0, dataCostImd)));
            }
            // Counters are cleared only after every event has been built from them.
            if (reset) {
                resetCounters();
            }
            return events;
        }
    }

    /**
     * Used where counting is off: every add is ignored, flush reports true and drainEvents is
     * empty.
     */
    public static class EmptyRequestTask implements RequestTaskCallback {
        private EmptyRequestTask() {
        }

        @Override
        public boolean flush() {
            return true;
        }

        @Override
        public RequestTaskCallback addWriteFailedDelay(int count) {
            return this;
        }

        @Override
        public RequestTaskCallback addDeleteDelay(int count) {
            return this;
        }

        @Override
        public RequestTaskCallback addSuccess(int count, int type) {
            return this;
        }

        @Override
        public RequestTaskCallback addCreate(int count, int type) {
            return this;
        }

        @Override
        public RequestTaskCallback addDataCost(long cost, int type) {
            return this;
        }

        @Override
        public List<Event> drainEvents(boolean reset) {
            return Collections.emptyList();
        }
    }
}
