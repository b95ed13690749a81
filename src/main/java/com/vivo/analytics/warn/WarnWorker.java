/*
 * Collects warn statistics: it caches one InitCallback per app id and one RequestTaskCallback per
 * app id and type, and runs writes and uploads on a Handler bound to the given Looper. postWrite
 * queues MSG_WRITE, which records the app id in the WarnValue store. onWarnEvent asks for a manual
 * report of app id "65" at most once every five minutes and queues MSG_UPLOAD. The upload drains
 * the cached warns for every stored app id, plus StoredWarns and NetStats, into one batch reported
 * under "65". DataWarn instances get this same handler, so their delayed flushes run on the looper
 * that performs uploads.
 */
package com.vivo.analytics.warn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.config.AppConfig;
import com.vivo.analytics.database.ExtraService;
import com.vivo.analytics.dispatch.AnalyticsTracker;
import com.vivo.analytics.internal.handler.BaseHandler;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.internal.warn.stats.InitWarnFactory;
import com.vivo.analytics.internal.warn.stats.NetStats;
import com.vivo.analytics.internal.warn.stats.StoredWarns;
import com.vivo.analytics.internal.warn.stats.WarnFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class WarnWorker {
    private static final int MSG_RESERVED = 0;
    private static final int MSG_WRITE = 1;
    private static final int MSG_UPLOAD = 2;
    private static final String TAG = "WarnWorker";

    private Context context;
    private final Handler handler;
    private final WarnEmitter dbEmitter;
    private final WarnValue dbStore;
    private final AppInfo params;

    /**
     * Set after the first upload attempt even when canUpload was false; from then on onWarnEvent
     * queues uploads only when isRightNow is true.
     */
    private boolean uploaded = false;

    /**
     * Starts at 0, so the first onWarnEvent always triggers manualReport.
     */
    private long lastUploadTime;

    private Map<String, InitWarnFactory.InitCallback> initWarns = new ConcurrentHashMap<String, InitWarnFactory.InitCallback>(4);
    // appId -> type -> data warn
    private Map<String, Map<Integer, WarnFactory.RequestTaskCallback>> dataWarns = new ConcurrentHashMap<String, Map<Integer, WarnFactory.RequestTaskCallback>>(4);

    public WarnWorker(Context context, ExtraService service, Looper looper, AppInfo params) {
        this.context = context;
        this.handler = new WarnHandler(looper);
        this.params = params;
        // getLooper reads handler, so handler must be assigned before this line.
        this.dbEmitter = new WarnEmitter(service, getLooper());
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "warn db emitter init: " + (dbEmitter != null));
        }
        dbStore = WarnValue.create(this.context, this.params);
    }

    public WarnEmitter getDbEmitter() {
        return dbEmitter;
    }


    public InitWarnFactory.InitCallback getInitWarn(Context context, String appId, String version, boolean canWarn) {
        // A disabled caller gets the shared empty warn and nothing is cached for it.
        if (!canWarn) {
            return InitWarnFactory.getEmpty();
        }

        // version matters only when the instance is first created; later calls for the same appId
        // return the cached one with its original version.
        InitWarnFactory.InitCallback warn = initWarns.get(appId);
        if (warn == null) {
            warn = InitWarnFactory.create(context, params, appId, version);
            initWarns.put(appId, warn);
        }
        return warn;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public WarnFactory.RequestTaskCallback getDataWarn(Context context, String appId, int type, boolean canWarn) {
        if (!canWarn) {
            return WarnFactory.getEmpty();
        }

        // The inner map for an app id is created on first use, then the instance for the type
        // inside it.
        Map<Integer, WarnFactory.RequestTaskCallback> appWarns = dataWarns.get(appId);
        if (appWarns == null) {
            appWarns = new ConcurrentHashMap<Integer, WarnFactory.RequestTaskCallback>(4);
            dataWarns.put(appId, appWarns);
        }
        WarnFactory.RequestTaskCallback warn = appWarns.get(type);
        if (warn == null) {
            warn = WarnFactory.create(context, params, appId, type, handler);
            appWarns.put(type, warn);
        }
        return warn;
    }

    public void postWrite(String appId) {
        // The store update happens on the handler's thread, not the caller's.
        WarnMessage.create(MSG_WRITE).setAppId(appId).sendTo(handler);
    }

    private void uploadWarns() {
        final boolean canUpload = dbStore.canUpload();
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "upload warn event. canUpload: " + canUpload);
        }
        // These three types are the ones DataWarn.mapEventType maps; others would report
        // event_type -1.
        int[] warnTypes = new int[]{101, 102, 103};

        if (canUpload) {
            List<String> appIds = dbStore.getAppIds();
            List<Event> events = new ArrayList<Event>(16);
            for (String appId : appIds) {
                // Passing canWarn true with an empty version creates an InitWarn for an app id
                // that has none cached yet; for "65" the empty warn drains nothing.
                events.addAll(getInitWarn(context, appId, "", true).drainEvents(true));
                for (int type : warnTypes) {
                    // drainEvents(true) zeroes each DataWarn, which schedules its delayed flush on
                    // this handler.
                    events.addAll(getDataWarn(context, appId, type, true).drainEvents(true));
                }
            }
            events.addAll(StoredWarns.get(dbEmitter).drainEvents(true));
            events.addAll(NetStats.get(dbEmitter).drainEvents(true));
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "WarnEvent upload, size: " + events.size());
            }
            // An empty batch is not reported, but the upload time is reset and flushed either way.
            if (events.size() > 0) {
                AnalyticsTracker.getInstance().reportDelay("65", events);
            }
            dbStore.resetUploadTime(true).flush();
        }
        uploaded = true;
    }

    public WarnFactory.RequestTaskCallback getEmptyWarn() {
        return WarnFactory.getEmpty();
    }

    public void onWarnEvent(boolean isRightNow, AppConfig appConfig) {
        // A null config is treated as warns enabled.
        if (null != appConfig && appConfig.isWarnDisabled()) {
            return;
        }
        final long now = System.currentTimeMillis();
        // E.g. with lastUploadTime 0 the first call reports; further calls within 300000 ms of
        // that time skip the manual report.
        if (now - lastUploadTime > TimeUnit.MINUTES.toMillis(5)) {
            lastUploadTime = now;
            AnalyticsTracker.getInstance().manualReport("65");
        }
        if (!isRightNow && uploaded) {
            return;
        }
        // Prevents stacking duplicate upload messages while one is already queued.
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessage(MSG_UPLOAD);
        }
    }

    public static class WarnMessage {
        private int what;
        private String appId;

        private WarnMessage(int what) {
            this.what = what;
        }

        public static WarnMessage create(int what) {
            return new WarnMessage(what);
        }

        WarnMessage setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public void sendTo(Handler handler) {
            Message msg = handler.obtainMessage(what);
            // The WarnMessage itself travels as msg.obj, carrying its appId to handleMessage.
            msg.obj = this;
            msg.sendToTarget();
        }
    }

    public class WarnHandler extends BaseHandler<WarnMessage> {

        public WarnHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected boolean allowsReentry() {
            return false;
        }

        @Override
        protected String getName() {
            return "WarnHandler";
        }

        @Override
        protected boolean handleMessage(int what, WarnMessage data) {
            switch (what) {
            case MSG_WRITE:
                dbStore.addAppId(data.getAppId()).flush();
                break;

            case MSG_UPLOAD:
                uploadWarns();
                break;
            default:
                // Any other code, including MSG_RESERVED, is reported as not handled.
                return false;
            }
            return true;
        }
    }

}
