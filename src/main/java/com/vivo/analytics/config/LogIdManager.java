/*
 * Hands out increasing log ids for realtime and delayed reporting and tracks the smallest and
 * largest id issued each day. describe first reports and clears the day's range when the stored
 * date or SDK version differs, then bumps the chosen counter and schedules commitAll on a handler
 * bound to the given looper. The counters and their date and version stamps are the @ParamKey
 * fields, loaded through loadAll at construction. Commits are coalesced: describe defers them by
 * 100 ms, while sendReportMessage replaces any pending commit with an immediate one.
 */
package com.vivo.analytics.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.analytics.core.utils.DateUtils;
import com.vivo.analytics.database.BaseStatistics;
import com.vivo.analytics.database.ModuleTag;
import com.vivo.analytics.database.ParamKey;
import com.vivo.analytics.dispatch.AnalyticsTracker;
import com.vivo.analytics.internal.handler.BaseHandler;
import com.vivo.analytics.warn.WarnEvent;

import java.util.HashMap;
import java.util.Map;

@ModuleTag("analytics_log_id")
public class LogIdManager extends BaseStatistics {
    private static final int MSG_REPORT_LOG_ID = 11;

    @ParamKey("on_date")
    private String logDate;
    @ParamKey("sdk_version")
    private String sdkVersion;
    @ParamKey("realtime_max_log_id")
    private long realtimeMaxLogId;
    @ParamKey("realtime_min_log_id")
    private long realtimeMinLogId;
    @ParamKey("realtime_log_id")
    private long realtimeLogId;
    @ParamKey("delay_max_log_id")
    private long delayMaxLogId;
    @ParamKey("delay_min_log_id")
    private long delayMinLogId;
    @ParamKey("delay_log_id")
    private long delayLogId;

    private Handler handler;
    private String appId2;
    private String processName;
    private Looper looper;

    LogIdManager(Context context, String processName, String appId, Looper looper) {
        super(context, processName, appId);
        loadAll(true);
        this.processName = processName;
        this.looper = looper;
        this.appId2 = appId;
        handler = new LogIdHandler(looper);
    }

    /**
     * An empty stored date or version, as on first use, triggers nothing. The report is sent
     * before the reset, so the event carries the old day's range.
     */
    private void resolveFileName() {
        boolean isSdkVChanged = isSdkVersionChanged();
        if (isDateChanged() || isSdkVChanged) {
            // report
            reportLogIdState();
            resetLogIds(isSdkVChanged);
        }
    }

    private Map<String, String> collectFields() {
        Map<String, String> params = new HashMap<>();
        params.put("original_version", sdkVersion);
        params.put("app_id", appId2);
        params.put("log_day", String.valueOf(logDate));
        params.put("real_log_min", String.valueOf(realtimeMinLogId));
        params.put("real_log_max", String.valueOf(realtimeMaxLogId));
        params.put("delay_log_min", String.valueOf(delayMinLogId));
        params.put("delay_log_max", String.valueOf(delayMaxLogId));
        // Process name is added only when non-empty; the other fields are always present, and a
        // null logDate becomes the text null through String.valueOf.
        if (!TextUtils.isEmpty(processName)) {
            params.put("process_name", processName);
        }
        return params;
    }

    private boolean isDateChanged() {
        return !TextUtils.isEmpty(logDate) && !logDate.equals(DateUtils.getCurrentDate());
    }

    private boolean isSdkVersionChanged() {
        return !TextUtils.isEmpty(sdkVersion)
                && !sdkVersion.equals(String.valueOf(3408));
    }

    private void reportLogIdState() {
        WarnEvent warnEvent = new WarnEvent("00011|065",
                collectFields());
        AnalyticsTracker.getInstance().reportImmediate("65", warnEvent);
    }

    /**
     * Zero marks an unset bound, so the first id after a reset sets both bounds; for example, ids
     * 7, 8 and 9 leave min 7 and max 9.
     */
    private void updateLogIdRange(int logId, boolean realtime) {
        if (realtime) {
            realtimeMaxLogId = (realtimeMaxLogId == 0) ? logId :
                    Math.max(logId, realtimeMaxLogId);
            realtimeMinLogId = (realtimeMinLogId == 0) ? logId :
                    Math.min(logId, realtimeMinLogId);
        } else {
            delayMaxLogId =
                    (delayMaxLogId == 0) ? logId : Math.max(logId, delayMaxLogId);
            delayMinLogId =
                    (delayMinLogId == 0) ? logId : Math.min(logId, delayMinLogId);
        }
    }

    /**
     * A date change clears only the ranges, so the counters keep climbing across days; a version
     * change also sets both counters to 0, making the next id 1.
     */
    private void resetLogIds(boolean isSdkVChanged) {
        realtimeMinLogId = 0L;
        realtimeMaxLogId = 0L;
        delayMinLogId = 0L;
        delayMaxLogId = 0L;
        if (isSdkVChanged) {
            realtimeLogId = 0L;
            delayLogId = 0L;
        }
    }

    /**
     * Drops any pending delayed commit and sends one at once, so only one report message is
     * queued.
     */
    public void sendReportMessage() {
        if (handler.hasMessages(MSG_REPORT_LOG_ID)) {
            handler.removeMessages(MSG_REPORT_LOG_ID);
        }
        handler.sendEmptyMessage(MSG_REPORT_LOG_ID);
    }

    /**
     * For example, realtimeLogId 41 with today's stamp returns 42, and a freshly reset range
     * becomes min 42, max 42. The stamps are written after resolveFileName, so the next call
     * compares against today and this version.
     */
    public String describe(boolean realtime) {
        resolveFileName();

        String str;
        if (realtime) {
            realtimeLogId++;
            str = String.valueOf(realtimeLogId);
        } else {
            delayLogId++;
            str = String.valueOf(delayLogId);
        }
        logDate = DateUtils.getCurrentDate();
        sdkVersion = String.valueOf(3408);

        updateLogIdRange(Integer.parseInt(str), realtime);
        // Scheduling only when none is pending means a burst of calls within 100 ms shares a
        // single commit.
        if (!handler.hasMessages(MSG_REPORT_LOG_ID)) {
            handler.sendEmptyMessageDelayed(MSG_REPORT_LOG_ID, 100);
        }
        return str;
    }

    public class LogIdHandler extends BaseHandler<Object> {

        public LogIdHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected String getTag() {
            return "LogIdHandler";
        }

        @Override
        protected boolean handleMessage(int what, Object o) {
            // Returns false for every message; only MSG_REPORT_LOG_ID runs commitAll, on the
            // looper's thread.
            if (what == MSG_REPORT_LOG_ID) {
                commitAll();
            }
            return false;
        }
    }
}
