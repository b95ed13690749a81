/*
 * Batches expose data per report type and sends it through ExposeItem.getReporter(). reportExpose
 * keeps one reporter per item. enqueueReport adds data to that reporter's pending list and
 * schedules one send on the ExposeWorker thread, so data arriving within the delay joins that
 * batch. refreshConfig loads the token and extra params into globals, and each reporter copies
 * them before its send.
 */
package app.expose.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.AnalyticsEvent;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.model.ExposeTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按上报类型汇总曝光数据并上报
 */
public class ExposeReporter {
    private static final HashMap<ExposeItem, ExposeReporter> reporters = new HashMap<>();
    private static final byte[] reporterLock = new byte[0];

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Written by refreshConfig on the worker thread and copied into the instance fields just
     * before each send.
     */
    private static String globalToken;
    private static HashMap<String, String> globalExtraParams;


    private HashMap<String, String> extraParams;
    private String token;

    private final byte[] lock = new byte[0];
    /**
     * Data waiting for the next send: contains() keeps one entry per equal data, and scheduled
     * stays true while a send is queued but has not yet run.
     */
    private final List<ExposeAppData> pendingData = new ArrayList<>();
    private boolean scheduled = false;
    private @NonNull
    ExposeItem item;

    private ExposeReporter(@NonNull ExposeItem item) {
        this.item = item;
    }

    /**
     * Queues the data without sending, and returns true only when setExpStatus returns true for
     * the start; unlike exposeEnd, it writes no log line.
     */
    static boolean exposeStart(ExposeItem item, @NonNull ExposeAppData data, ExposeTracker entry) {
        if (data.setExpStatus(true, item, data)) {
            //加入上报队列,不立即上报
            reportExpose(data, item, false);
            return true;
        }
        return false;
    }

    static void exposeEnd(ExposeItem item, @NonNull ExposeAppData data) {
        if (data.setExpStatus(false, item, data)) {
            ExposeLog.logExpose(item, "exposeEnd", data);
            //加入上报队列,不立即上报
            reportExpose(data, item, false);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long timeMillis) {
        return dateFormat.format(new Date(timeMillis));
    }

    private void enqueueReport(@Nullable ExposeAppData data, boolean now) {
        synchronized (lock) {
            if (data != null) {
                if (!pendingData.contains(data)) {
                    pendingData.add(data);
                }
                // With now false and a send already queued, that send will pick up the new entry,
                // so nothing more is scheduled; with now true, an immediate send is still posted.
                if (!now && scheduled) {
                    //正在上报过程中，不加任务了。
                    return;
                }
            } else if (!now || pendingData.size() == 0) {
                // A null data only flushes: it needs now true and a non-empty list, otherwise
                // nothing is posted.
                return;
            }
            scheduled = true;
        }
        // Both runnables go to the same single worker thread, so this copy of the global token and
        // extra params runs before the send, even when the send's delay is 0.
        ExposeWorker.post(new Runnable() {
            @Override
            public void run() {
                token = globalToken;
                extraParams = globalExtraParams;
            }
        });
        // The delay is 0 for an immediate send, 10 seconds with debug logging and 60 seconds
        // otherwise; e.g. data queued at 0 s, plus any other data arriving before 60 s, all goes
        // out in one send at 60 s.
        ExposeWorker.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsEvent event = item.getEvent();
                JSONArray dataParams = new JSONArray();
                JSONArray statParams = event == null ? null : new JSONArray();
                synchronized (lock) {
                    // An earlier immediate send may already have drained the list; in that case
                    // this run only clears the flag.
                    if (pendingData.size() == 0) {
                        scheduled = false;
                        return;
                    }
                    for (ExposeAppData data : pendingData) {
                        // Writes each data's params into dataParams and, when the item has an
                        // event, into statParams; the returned count is used only for the debug
                        // log.
                        int count = ExposeAppData.appendParamAndResetCount(data, dataParams, statParams);
                        if (ExposeLog.debugLogEnabled && count > 0) {
                            ExposeLog.logDebug("HidePromptlyReporterUtils", "exposeReport|" + item.getKey() + "|" + count + "|" + data.getDebugDescribe() + "|" + data.hashCode());
                        }
                    }
                    pendingData.clear();
                    scheduled = false;
                }
                com.vivo.expose.model.ExposeReporter reporter = ExposeItem.getReporter();
                if (reporter == null) {
                    return;
                }
                if (dataParams.length() != 0) {
                    if (!TextUtils.isEmpty(item.getKey())) {
                        // The payload maps today's date key to the data array, and it is sent only
                        // when the item has a non-empty key.
                        JSONObject appExposure = new JSONObject();
                        try {
                            appExposure.put(formatDate(System.currentTimeMillis()), dataParams);
                        } catch (JSONException ignored) {
                            ExposeLog.logDebug("HidePromptlyReporterUtils", "report appExpData JSONException");
                        }

                        ExposeLog.logDebug("HidePromptlyReporterUtils", "report appExpData json  " + appExposure.toString());
                        reporter.reportItem(item, appExposure.toString());
                    }
                }
                if (statParams != null && statParams.length() != 0) {
                    // Later putAll calls win on duplicate keys: the item's report params override
                    // the extra params, which in turn override the event map.
                    HashMap<String, String> params = event.toExposureMap(statParams);
                    if (extraParams != null) {
                        params.putAll(extraParams);
                    }

                    HashMap<String, String> report = item.getReportParams();
                    if (report != null) {
                        params.putAll(report);
                    }

                    reporter.reportStat(event.getName(), params, token);
                }
            }
        }, now ? 0 : (ExposeLog.debugLogEnabled ? 10 * 1000L : 60 * 1000L));
    }

    /**
     * 刷新token和extraParams
     */
    public static void refreshConfig() {
        ExposeWorker.post(new Runnable() {
            @Override
            public void run() {
                com.vivo.expose.model.ExposeReporter reporterUtil = ExposeItem.getReporter();
                if (reporterUtil != null) {
                    globalToken = reporterUtil.getToken();
                    globalExtraParams = reporterUtil.getExtraParams();
                }
            }
        });
    }

    /**
     * item有效时，加入对应reporter的上报队列
     * */
    public static void reportExpose(@Nullable ExposeAppData data, ExposeItem item, boolean now) {
        if (item == null || !item.isValid()) {
            return;
        }
        if (ExposeItem.getReporter() == null) {
            return;
        }
        synchronized (reporterLock) {
            ExposeReporter reporter = reporters.get(item);
            if (reporter == null) {
                reporter = new ExposeReporter(item);
                reporters.put(item, reporter);
            }
            reporter.enqueueReport(data, now);
        }
    }
}
