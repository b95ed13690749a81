package com.vivo.analytics;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;

/**
 * The tracker of the app's own app id: its package name, with the dots made underscores, since the
 * app id names its table in the event database ("event_" and the app id).
 */
public final class VivoTracker {
    /**
     * Empty until init. Events sent before then are queued under "" and moved to the package's app
     * id by rename.
     */
    private static volatile String mainAppId = "";

    private VivoTracker() {
    }

    public static void init(Context context) {
        // what was configured and queued before the package name was known moves to it
        String appId = context.getPackageName().replace('.', '_');
        VivoSDKTracker.rename(mainAppId, appId);
        mainAppId = appId;
        String version = "";
        try {
            // versionName may itself be null; on an exception the version stays "".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            // the version stays empty
        }
        VivoSDKTracker.init(context, mainAppId, version);
    }

    public static void setGlobalConfig(Config config) {
        VivoSDKTracker.setGlobalConfig(config);
    }

    public static void setAppIdConfig(AppIdConfig config) {
        VivoSDKTracker.setAppIdConfig(mainAppId, config);
    }

    public static void setUserTag(String tag) {
        VivoSDKTracker.setUserTag(tag);
    }

    public static void onImmediateEvent(Event event) {
        VivoSDKTracker.onImmediateEvent(mainAppId, event);
    }

    public static void onDelayEvent(Event event) {
        VivoSDKTracker.onDelayEvent(mainAppId, event);
    }

    public static void manualReport() {
        VivoSDKTracker.manualReport(mainAppId);
    }

    /** Lets the page's script reach the tracker; the page's own reports still go through the app. */
    public static void registerWebview(WebView webView) {
        if (webView != null) {
            // Only script is enabled here; no object is added to the page.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }
}
