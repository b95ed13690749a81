/*
 * Forwards serialized monitoring events to the analytics tracker library under a fixed app id.
 * init stores the context and marks the tracker as present. The first onEvent configures and
 * starts the tracker once, under a double-checked lock on an AtomicBoolean, and asks for a manual
 * report. Every event is then wrapped in a one-entry map under the key "monitor" and queued as a
 * delayed event. onConfigChanged turns on identifier collection once the global config reports
 * privacy agreed. Every tracker call is wrapped in a catch, so failures are only logged.
 */
package com.vivo.httpdns.report;

import android.content.Context;
import android.util.Log;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.DebugFlags;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoTrackerCollector extends BaseCollector {
    private static final String TAG = "DefaultCollector";

    /**
     * These four endpoints go into the tracker config in initSdkTracker.
     */
    private static final String TRACE_IMD_URL = "https://trace-imd.monitor.example/client/upload/reportTraceImd";
    private static final String TRACE_DELAY_URL = "https://trace-delay.monitor.example/client/upload/reportTraceDelay";
    private static final String SINGLE_IMD_URL = "https://single-imd.monitor.example/client/upload/reportSingleImd";
    private static final String SINGLE_DELAY_URL = "https://single-delay.monitor.example/client/upload/reportSingleDelay";
    private static final String MONITOR_KEY = "monitor";
    private static final String TRACKER_APP_ID = "211";

    private Context context;
    /**
     * Set to true after the first setup attempt even if that setup threw, because initSdkTracker
     * catches its own errors. Setup is therefore not retried.
     */
    private final AtomicBoolean sdkInitialized = new AtomicBoolean(false);
    /**
     * Written only by findSdkTracker. Both onEvent and allowIdentifierCollection do nothing while
     * it is false.
     */
    private boolean trackerFound = false;

    public VivoTrackerCollector() {

    }

    @Override
    public void init(Context context) {
        this.context = context;
        findSdkTracker();
    }

    /**
     * Acts only when privacy is agreed; nothing here lowers the identifier setting again.
     */
    @Override
    public void onConfigChanged() {
        // Once privacy is agreed, let the tracker collect identifiers
        if (Dispatcher.getGlobalConfig().isPrivacyAgreed()) {
            allowIdentifierCollection();
        }
    }

    @Override
    public void onEvent(String content) {
        // init must run first; until then every event is dropped.
        if (context == null) {
            Log.i(TAG, "report event failed for context is null!");
            return;
        }

        if (!trackerFound) {
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "has no SDK tracker!");
            }
            return;
        }

        // The fast path reads the flag without the lock. The second check inside the lock lets
        // only one thread run the setup. The flag is set after manualReport, so other threads wait
        // on the lock until the setup is done.
        if (!sdkInitialized.get()) {
            synchronized (sdkInitialized) {
                if (!sdkInitialized.get()) {
                    initSdkTracker();
                    try {
                        VivoSDKTracker.manualReport(TRACKER_APP_ID);
                    } catch (Throwable e) {
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "onEvent manualReport exception:" + e);
                        }
                    }
                    sdkInitialized.set(true);
                }
            }
        }

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(MONITOR_KEY, content);
        try {
            // The event id comes out as "00001|211", and the two empty strings fill the remaining
            // text arguments.
            SingleEvent oneEvent = new SingleEvent("00001|" + TRACKER_APP_ID, "", "", eventMap);
            VivoSDKTracker.onDelayEvent(TRACKER_APP_ID, oneEvent);
            if (Logger.debugEnabled) {
                Logger.info(TAG, "monitor event data:" + content);
            }
        } catch (Throwable e) {
            if (Logger.debugEnabled) {
                Logger.info(TAG, "onDelayEvent exception:" + e);
            }
        }
    }

    /**
     * Does nothing unless the tracker was marked present.
     */
    private void allowIdentifierCollection() {
        if (trackerFound) {
            try {
                VivoSDKTracker.setConfig(TRACKER_APP_ID, new Config.Builder().setIdentifiers(32).build());
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.debug(TAG, "allowTrackerCollectIdentifiers exception: " + e);
                }
            }
        }
    }

    /**
     * Sets the flag that onEvent and allowIdentifierCollection check before calling the tracker.
     */
    private void findSdkTracker() {
        try {
            // The tracker is always treated as present
            trackerFound = true;
        } catch (Throwable e) {
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "findSdkTracker throwable: " + e);
            }
        }

    }

    /**
     * The config is built and set before init, so the tracker starts with these endpoints.
     * Identifiers are set to 32 only when privacy is agreed and the debug flag is on; in every
     * other case they are 0.
     */
    private void initSdkTracker() {
        try {
            Config.Builder builder = new Config.Builder();
            builder.setSingleDelayUrl(SINGLE_DELAY_URL)
                    .setSingleImdUrl(SINGLE_IMD_URL)
                    .setTraceDelayUrl(TRACE_DELAY_URL)
                    .setTraceImdUrl(TRACE_IMD_URL)
                    .setOverseaIdentifiers(0);
            // Identifiers are only collected when privacy is agreed and the flag is on
            if (Dispatcher.getGlobalConfig().isPrivacyAgreed()) {
                if (DebugFlags.enabled) {
                    builder.setIdentifiers(32);
                } else {
                    builder.setIdentifiers(0);
                }
            } else {
                builder.setIdentifiers(0);
            }
            // Wrapped on its own, so a failure in this one setter does not stop the config from
            // being applied.
            try {
                builder.setReportEnableWhenNetWorkChange(false);
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.debug(TAG, "init XingYun sdk setReportEnableWhenNetWorkChange throwable:" + e);
                }
            }
            VivoSDKTracker.setConfig(TRACKER_APP_ID, builder.build());
            // Runs after setConfig; if anything before it throws, init is skipped and the error is
            // only logged.
            VivoSDKTracker.init(context, TRACKER_APP_ID, "2.5.4.1");
            if (Logger.debugEnabled) {
                Logger.info(TAG, "init XingYun sdk end");
            }
        } catch (Throwable e) {
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "init XingYun sdk exception:" + e);
            }
        }
    }
}
