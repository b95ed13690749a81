/*
 * Static entry points that turn app data into reports. reportEvent and reportAlternate add common
 * app and device fields to the map and hand it to ReportDispatcher as a normal or a delayed event.
 * Business events go to the "business" ReportTask, or wait in pendingEvents until that task has
 * started and flush() saves them. Network records and generic BaseEvents are saved by the named
 * task, off the main thread.
 */
package com.vivo.warnsdk.report;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.warnsdk.manager.WarnSdkConfig;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.business.BusinessReportInfo;
import com.vivo.warnsdk.task.net.NetReportInfo;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.BaseInfoUtils;
import com.vivo.warnsdk.utils.LogX;
import com.vivo.warnsdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventReporter {

    /**
     * Keyed by event id, each list holds the info maps in arrival order; ConcurrentHashMap rejects
     * null keys, so a null eventId on the caching path throws.
     */
    public static ConcurrentHashMap<String, ArrayList<HashMap<String, String>>> pendingEvents = new ConcurrentHashMap<>();

    /**
     * 上报event事件，并附带基础字段
     *
     * @param eventId 上报的事件id
     * @param info    to be reported data
     */
    public static void reportEvent(final String eventId, final HashMap<String, String> info) {
        if (TextUtils.isEmpty(eventId) || info == null) {
            return;
        }
        // Writes into the caller's own map, so the five common keys overwrite any values it
        // already had under those names.
        addCommonInfo(info);
        ReportDispatcher.getInstance().reportEvent(eventId, info);
    }

    public static boolean init(Context context) {
        return ReportDispatcher.getInstance().init(context);
    }

    /** Sends the business events held until the business task started. */
    public static void flush(){
        flushPending();
    }

    public static void updateIdentifiers() {
        ReportDispatcher.getInstance().updateIdentifiers();
    }

    /**
     * Unlike reportEvent, this path neither checks eventId nor adds the common fields.
     */
    public static void reportOrCache(String eventId, HashMap<String, String> info) {

        ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("business");
        // A missing or not yet started task makes the event wait; saveBusinessInfo can still drop
        // it later if its id or map is empty.
        if (task != null && task.isStarted()) {
            reportBusinessEvent(eventId, info);
        } else {
            // The first event for an id starts a new list; for later events the put below stores
            // the same list again.
            ArrayList<HashMap<String, String>> eventArray = pendingEvents.get(eventId);
            if (eventArray == null) {
                eventArray = new ArrayList<>();
            }
            eventArray.add(info);
            pendingEvents.put(eventId, eventArray);
        }
    }

    public static void reportAlternate(String eventId, HashMap<String, String> info) {
        if (TextUtils.isEmpty(eventId) || info == null) {
            return;
        }
        addCommonInfo(info);
        ReportDispatcher.getInstance().reportDelayedEvent(eventId, info);
    }

    /**
     * Each cached map is saved as a normal, not alternate, business event; null lists are skipped.
     */
    public static void flushPending() {
        for (Map.Entry<String, ArrayList<HashMap<String, String>>> entry : pendingEvents.entrySet()) {
            String key = entry.getKey();
            ArrayList<HashMap<String, String>> value = entry.getValue();
            if (value == null) {
                continue;
            }
            for (HashMap<String, String> map : value) {
                saveBusinessInfo(key, map, false);
            }
        }
        // Clearing after the loop discards every cached entry, including those saveBusinessInfo
        // dropped because no business task existed.
        pendingEvents.clear();
    }


    /**
     * 上报网络请求信息
     */
    public static void reportNetInfo(final NetReportInfo info) {
        AsyncThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs later on AsyncThreadTask, so the duration below is measured when this runs
                // and includes queue time: startTime 1000 and a run at 1250 gives 250. The checks
                // go in order: config, net task workable, info present, host in neither blacklist.
                WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
                if (config == null) {
                    LogX.d("reportNetInfo config null");
                    return;
                }
                // 判断 net 任务是否可工作
                if (!WarnSdkManager.getInstance().getTaskManager().isTaskWorkable("net")) {
                    LogX.d("reportNetInfo task can not Work");
                    return;
                }
                if (info == null) {
                    LogX.d("reportNetInfo info == null");
                    return;
                }
                if (config.isHostInBlackList(info.host)){
                    LogX.d("in isHostInBlackList");
                    return;
                }
                // The suffix blacklist is checked against the same host string as the host
                // blacklist.
                if (config.isSuffixInBlackList(info.host)){
                    LogX.d("in isSuffixInBlackList");
                    return;
                }
                // 本次请求的耗时
                info.duration = System.currentTimeMillis() - info.startTime;
                Context con = WarnSdkManager.getInstance().getContext();

                info.cellularNetwork = NetworkUtils.getCellularNetWork(con);
                // 使用 networkAvailable 标示本次是否可以联网，0 不可用，1 可用
                info.networkAvailable = NetworkUtils.isNetworkAvailable(con) ? 1 : 0;
                // Only the presence of the "net" task is checked again here; isTaskWorkable
                // already passed above.
                ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("net");
                if (task != null ) {
                    // Report type 1 is the same value saveBusinessInfo uses for non-alternate
                    // events.
                    info.mReportType = 1;
                    task.save(info);
                } else {
                    LogX.d("reportNetInfo task == null");
                }
            }
        });
    }

    /**
     * 上报Business info
     */
    public static void reportBusinessEvent(final String eventId, final HashMap<String, String> info) {
        saveBusinessInfo(eventId, info, false);
    }

    /**
     * Drops input with an empty id or a null or empty map. isAlternate true gives "00004|118" with
     * report type 0; false gives "00002|118" with type 1. Callers in this file always pass false.
     */
    public static void saveBusinessInfo(String eventId, final HashMap<String, String> info, boolean isAlternate) {
        if (TextUtils.isEmpty(eventId) || info == null || info.size() <= 0) {
            LogX.d("reportBusinessInfo info == null");
            return;
        }
        ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("business");
        if (task != null ) {
            BusinessReportInfo businessInfo = new BusinessReportInfo();
            businessInfo.eventName = eventId;
            businessInfo.params = info;
            businessInfo.mEventId = isAlternate ? "00004|118" : "00002|118";
            businessInfo.mReportType = isAlternate ? 0 : 1;
            task.save(businessInfo);
        } else {
            LogX.d("reportBusinessInfo task == null");
        }
    }

    /**
     * Reads the SDK context on every call, so these values reflect whatever WarnSdkManager holds
     * at report time.
     */
    public static void addCommonInfo(HashMap<String, String> info) {
        if (info == null) {
            return;
        }
        info.put("avc", BaseInfoUtils.getAppVersionCode(WarnSdkManager.getInstance().getContext()));
        info.put("avn", BaseInfoUtils.getAppVersionName(WarnSdkManager.getInstance().getContext()));
        info.put("processName", BaseInfoUtils.getCurrentProcessName());
        info.put("zeusEnv", BaseInfoUtils.getZeusEnv());
        info.put("tablet", BaseInfoUtils.getDeviceType());
    }


    /**
     * 交给对应任务保存数据，主线程调用时异步执行
     */
    public static void report(String task , BaseEvent info){
        Runnable runnable = buildSaveTask(task,info);
        // On the main thread the save is queued to AsyncThreadTask; on any other thread it runs
        // inline, so the caller waits for task.save.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()){
            AsyncThreadTask.execute(runnable);
        }else {
            runnable.run();
        }
    }

    /**
     * Validation happens inside the runnable, so it runs on whichever thread executes it, and an
     * invalid call from the main thread still queues one task.
     */
    private static Runnable buildSaveTask(final String taskName , final  BaseEvent info){
           return new Runnable() {
               @Override
               public void run() {
                   if (TextUtils.isEmpty(taskName)){
                       LogX.d("reportInfo taskName is empty");
                       return;
                   }
                   if (info == null){
                       LogX.d("reportInfo "+taskName+" info == null");
                       return;
                   }
                   ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask(taskName);
                   if (task != null){
                       task.save(info);
                   }else {
                       LogX.d("reportInfo "+taskName+" task == null");
                   }
               }
           };
    }





}
