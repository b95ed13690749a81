/*
 * Static bridge to VivoSDKTracker: initTracker registers an app id once with the analytics SDK.
 * The two send methods build single or trace events and submit them for a given app id, delayed or
 * immediate.
 */
package com.vivo.vmix.trace;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util3.FlutterLog;

public class VivoEventReporter {

    /**
     * App ids already initialised; a copy-on-write list lets many threads read it without locking.
     */
    private static final List<String> initializedAppIds = new CopyOnWriteArrayList<>();

    /**
     * 自定义事件
     */
    public static void sendSingleEvent(
            String appId, String eventId, String startTime, String duration, Map<String, String> params, boolean isDelay) {
        // Events missing an event id or app id are dropped without error.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(appId)) {
            return;
        }
        SingleEvent event = new SingleEvent(eventId, startTime, duration, params);
        if (isDelay) {
            VivoSDKTracker.onDelayEvent(appId, event);
        } else {
            VivoSDKTracker.onImmediateEvent(appId, event);
        }
    }

    /**
     * trace 事件
     */
    public static void sendTraceEvent(String appId, String eventId, int type, Map<String, String> params, Map<String, String> preParams, boolean interceptPierce, boolean isDelay) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(appId)) {
            return;
        }
        TraceEvent event = new TraceEvent(eventId, type, params);
        // Trace events also carry the pass-through parameters and whether to filter on them.
        event.setPierceParams(preParams);
        event.setInterceptPierce(interceptPierce);
        if (isDelay) {
            VivoSDKTracker.onDelayEvent(appId, event);
        } else {
            VivoSDKTracker.onImmediateEvent(appId, event);
        }
    }

    static void initTracker(Context context, String admAppId, boolean agreePrivacy) {
        if (TextUtils.isEmpty(admAppId)) {
            return;
        }
        // already init
        if (initializedAppIds.contains(admAppId)) {
            // Returns before any config is built, so a repeat call with a different agreePrivacy
            // value is ignored; the id is recorded before init runs.
            return;
        }
        // new app id, init lazy
        initializedAppIds.add(admAppId);
        Config config;

        // Privacy consent only changes the identifier flags in the config.
        if (agreePrivacy) {
            config = new Config.Builder().setIdentifiers(61)
                    .build();
        } else {
            config = new Config.Builder()
                    .setIdentifiers(0)
                    .build();
        }
        FlutterLog.info("VmixTrackerHandler", "vmixTrackerInit appId " + admAppId + ", isPrivacyAgreed " + agreePrivacy);
        // Init takes the application context and the same 1233 that VmixPageTracker reports as
        // vmix_sdk_version; the config is applied after init.
        VivoSDKTracker.init(context.getApplicationContext(), admAppId, String.valueOf(1233L));
        VivoSDKTracker.setConfig(admAppId, config);
    }
}
