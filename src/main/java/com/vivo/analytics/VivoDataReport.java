package com.vivo.analytics;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;

/** The tracker as the other SDKs of the app reach it, each under its own app id. */
public final class VivoDataReport {
    /**
     * Created with the class and shared by all callers.
     */
    private static final VivoDataReport INSTANCE = new VivoDataReport();

    private VivoDataReport() {
    }

    public static VivoDataReport getInstance() {
        return INSTANCE;
    }

    public void initBySDK(Context context, String appId, String versionName) {
        VivoSDKTracker.init(context, appId, versionName);
    }

    public void onSingleImemediateEventBySDK(String appId, SingleEvent event) {
        // The event is queued, then sent from the uploader thread.
        VivoSDKTracker.onImmediateEvent(appId, event);
    }

    public void onSingleDelayEventBySDK(String appId, SingleEvent event) {
        VivoSDKTracker.onDelayEvent(appId, event);
    }

    public void setIdentifiers(String appId, int identifiers) {
        // Only the identifiers are set; setConfig merges them into the app id's config.
        VivoSDKTracker.setConfig(appId, new Config.Builder().setIdentifiers(identifiers).build());
    }

    public void setOverseaIdentifiers(String appId, int identifiers) {
        VivoSDKTracker.setConfig(appId, new Config.Builder().setOverseaIdentifiers(identifiers).build());
    }

    public void flush(String appId) {
        // Same as manualReport: immediate events, then delayed ones.
        VivoSDKTracker.flush(appId);
    }
}
