/*
 * Exposes the analytics API as one shared instance whose methods do no work themselves. Each
 * method packs its arguments into a TrackerTask tagged with one of the OP_ codes and sends it to
 * the handler of the Dispatcher created along with the tracker. Report calls carry a report mode:
 * 10 for immediate and 11 for delayed. The single-event variants wrap the event in a list and
 * delegate to the list variants. The init variants all end in initWithPackage, and getInstance
 * hands out the one instance held by SingletonHolder.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Interceptor;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.internal.AnalyticsApi;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送任务给分发器。
 */
public class AnalyticsTracker implements AnalyticsApi {
    private static final String LOG_TAG = "VivoTracker";
    /**
     * OP_NONE is only a base: each public op code is OP_NONE plus a distinct offset from 1 to 25,
     * so no task built here carries 0, and the receiver tells tasks apart by these values alone.
     */
    private static final int OP_NONE = 0;
    public static final int OP_REGISTER_CALLBACK = OP_NONE + 1;           // 注册回调
    public static final int OP_SET_GLOBAL_CONFIG = OP_NONE + 2;           // 设置全局配置
    public static final int OP_SET_APP_CONFIG = OP_NONE + 3;              // 设置App配置
    public static final int OP_SET_EXTERNAL_ID = OP_NONE + 4;             // 设置外部ID
    public static final int OP_INIT = OP_NONE + 5;                        // 初始化
    public static final int OP_REPORT_EVENTS = OP_NONE + 6;               // 上报事件
    public static final int OP_MANUAL_REPORT = OP_NONE + 7;               // 手动上报
    public static final int OP_SET_ENABLED = OP_NONE + 8;
    public static final int OP_SET_USER_TAG = OP_NONE + 9;                // 设置用户标记
    public static final int OP_REMOVE_APP = OP_NONE + 10;                 // 移除应用
    public static final int OP_SET_PIERCE_CALLBACK = OP_NONE + 11;        // 设置自定义参数回调
    public static final int OP_SET_TRACE_CALLBACK = OP_NONE + 12;         // 设置TraceId回调
    public static final int OP_SET_PROPERTY = OP_NONE + 13;               // 设置自定义属性
    public static final int OP_SET_CHANNEL = OP_NONE + 14;                // 设置Channel
    public static final int OP_SET_DEBUG = OP_NONE + 15;
    public static final int OP_SET_RESULT_CALLBACK = OP_NONE + 16;        // 设置结果回调
    public static final int OP_FLUSH = OP_NONE + 17;
    public static final int OP_SET_OPTION = OP_NONE + 18;
    public static final int OP_REMOVE_INTERCEPTOR = OP_NONE + 19;         // 清除拦截器
    public static final int OP_ADD_INTERCEPTOR = OP_NONE + 20;            // 设置拦截器
    public static final int OP_SET_PARAM = OP_NONE + 21;
    public static final int OP_CLEAR_CACHE = OP_NONE + 22;
    public static final int OP_SET_SWITCH = OP_NONE + 23;
    public static final int OP_SET_FLAG = OP_NONE + 24;
    public static final int OP_EXTRA = OP_NONE + 25;
    /**
     * 分发任务所用的Handler
     */
    private final Handler handler = new Dispatcher().getHandler();

    /**
     * Plain init is the non-SDK path, so it ends in initWithPackage(context, appId, versionName,
     * false, null).
     */
    @Override
    public void init(@NonNull Context context, @NonNull String appId, String versionName) {
        initFromSdk(context, appId, versionName, false);
    }

    @Override
    public void reportImmediate(@NonNull String appId, @NonNull List<Event> events) {
        // The event list is only formatted by EventUtils.toLogString when Logger.DEBUG is set, so
        // non-debug builds skip that work.
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "onImmediateEvent,appId:" + appId + EventUtils.toLogString(events));
        }
        // Immediate and delayed reports share OP_REPORT_EVENTS and differ only in the report mode,
        // 10 here against 11 in reportDelay; the caller's list is handed to the task as given.
        TrackerTask.obtain(OP_REPORT_EVENTS).setAppId(appId).setReportMode(10).setEvents(events).sendTo(handler);
    }

    @Override
    public void flush(@NonNull String appId) {
        // Flush carries only the app id, like removeApp and manualReport, so the op code alone
        // separates these three tasks.
        TrackerTask.obtain(OP_FLUSH).setAppId(appId).sendTo(handler);
    }

    /**
     * Private, so the only instance is the one in SingletonHolder, which also means the tracker
     * has only one Dispatcher handler.
     */
    private AnalyticsTracker() {
    }

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches this class, and the
     * JVM runs class initialization once, even with concurrent callers.
     */
    public static final class SingletonHolder {
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

        private SingletonHolder() {
        }
    }

    /**
     * Adds the fromSdk flag to init and delegates with no package name.
     */
    public void initFromSdk(@NonNull Context context, @NonNull String appId, String versionName, boolean fromSdk) {
        initWithPackage(context, appId, versionName, fromSdk, null);
    }

    public void initWithPackage(@NonNull Context context, @NonNull String appId, String versionName, boolean fromSdk, String pkgName) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "init:" + appId + " , versionName:" + versionName + " , fromSdk:" + fromSdk + " , pkgName:" + pkgName);
        }
        // Context, app id, version name and fromSdk always go on the task; versionName may be null
        // because it is not marked @NonNull.
        TrackerTask task = TrackerTask.obtain(OP_INIT).setContext(context).setAppId(appId).setVersionName(versionName).setFromSdk(fromSdk);
        // A null or empty pkgName leaves the task's extra unset rather than carrying an empty
        // string.
        if (!TextUtils.isEmpty(pkgName)) {
            task.setExtra((Object) pkgName);
        }
        task.sendTo(handler);
    }

    @Override
    public void reportDelay(@NonNull String appId, @NonNull Event event) {
        // Wraps the single event in a one-element list, so both delayed overloads share one path
        // and one debug log line.
        List<Event> events = new ArrayList<>(1);
        events.add(event);
        reportDelay(appId, events);
    }

    @Override
    public void setResultCallback(@NonNull String appId, Callback result) {
        TrackerTask.obtain(OP_SET_RESULT_CALLBACK).setAppId(appId).setCallback(result).sendTo(handler);
    }

    @Override
    public void setGlobalConfig(@NonNull Config config) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "setGlobalConfig:" + config);
        }
        // Global config is the only call here that uses the two-argument sendTo, passing true.
        // Like setExternalIdentifier, it sets an empty app id rather than one from a caller.
        TrackerTask.obtain(OP_SET_GLOBAL_CONFIG).setAppId("").setConfig(config).sendTo(handler, true);
    }

    @Override
    public void removeApp(@NonNull String appId) {
        TrackerTask.obtain(OP_REMOVE_APP).setAppId(appId).sendTo(handler);
    }

    @Override
    public void setChannel(@NonNull String appId, String channel) {
        // The channel travels in the task's key slot, the same slot setProperty uses for its key,
        // so the receiver can tell them apart only by op code.
        TrackerTask.obtain(OP_SET_CHANNEL).setAppId(appId).setKey(channel).sendTo(handler);
    }

    @Override
    public void setConfig(@NonNull String appId, @NonNull Config config) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "setConfig,appId:" + appId + ", " + config);
        }
        TrackerTask.obtain(OP_SET_APP_CONFIG).setAppId(appId).setConfig(config).sendTo(handler);
    }

    @Override
    public void removeInterceptor(@NonNull String appId, @NonNull Interceptor interceptor) {
        TrackerTask.obtain(OP_REMOVE_INTERCEPTOR).setAppId(appId).setInterceptor(interceptor).sendTo(handler);
    }

    @Override
    public void setUserTag(@NonNull String appId, String userTag) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "setUserTag,appId:" + appId + ", " + userTag);
        }
        TrackerTask.obtain(OP_SET_USER_TAG).setUserTag(userTag).setAppId(appId).sendTo(handler);
    }

    @Override
    public void setExternalIdentifier(ExternalIdentifier identifier) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "setExternalIdentifier.");
        }
        TrackerTask.obtain(OP_SET_EXTERNAL_ID).setAppId("").setExternalIdentifier(identifier).sendTo(handler);
    }

    @Override
    public void reportImmediate(@NonNull String appId, @NonNull Event event) {
        List<Event> events = new ArrayList<>(1);
        events.add(event);
        reportImmediate(appId, events);
    }

    @Override
    public void reportDelay(@NonNull String appId, @NonNull List<Event> events) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "onDelayEvent,appId:" + appId + EventUtils.toLogString(events));
        }
        // Mode 11 marks the delayed path; reportImmediate sends the same op with mode 10.
        TrackerTask.obtain(OP_REPORT_EVENTS).setAppId(appId).setReportMode(11).setEvents(events).sendTo(handler);
    }

    @Override
    public void manualReport(@NonNull String appId) {
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "manualReport,appId:" + appId);
        }
        TrackerTask.obtain(OP_MANUAL_REPORT).setAppId(appId).sendTo(handler);
    }

    @Override
    public void registerCallback(@NonNull String appId, @NonNull Callback callback) {
        TrackerTask.obtain(OP_REGISTER_CALLBACK).setAppId(appId).setCallback(callback).sendTo(handler);
    }

    @Override
    public void setPierceParamsCallback(@NonNull String appId, @NonNull PierceParamsCallback callback) {
        TrackerTask.obtain(OP_SET_PIERCE_CALLBACK).setAppId(appId).setPierceParamsCallback(callback).sendTo(handler);
    }

    @Override
    public void setTraceIdCallback(@NonNull String appId, @NonNull TraceIdCallback callback) {
        TrackerTask.obtain(OP_SET_TRACE_CALLBACK).setAppId(appId).setTraceIdCallback(callback).sendTo(handler);
    }

    /**
     * 设置自定义属性。
     */
    @Override
    public void setProperty(@NonNull String appId, String key, String value) {
        // Key and value may be null; both are passed to the task unchecked.
        TrackerTask.obtain(OP_SET_PROPERTY).setAppId(appId).setKey(key).setValue(value).sendTo(handler);
    }

    @Override
    public void addInterceptor(@NonNull String appId, Interceptor interceptor) {
        TrackerTask.obtain(OP_ADD_INTERCEPTOR).setAppId(appId).setInterceptor(interceptor).sendTo(handler);
    }

    /**
     * Always returns the same instance, so every caller sends through the same handler.
     */
    public static AnalyticsTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
