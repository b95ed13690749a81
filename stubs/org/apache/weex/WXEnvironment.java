package org.apache.weex;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex engine's environment (the engine is not served): the application, the
 * custom options handed to pages, the bound activity and the engine's start settings.
 */
public class WXEnvironment {
    public static Application sApplication;
    public static String sRemoteDebugProxyUrl = "";
    public static boolean sDebugServerConnectable;
    public static long sSDKInitFrameWorkTimeOut;
    public static long sSDKInitFrameWorkReinitTimeOut;

    private static final Map<String, String> customOptions = new HashMap<>();
    private static WeakReference<Activity> boundActivity;

    public static synchronized void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static void bindActivity(Activity activity) {
        boundActivity = activity == null ? null : new WeakReference<>(activity);
    }
}
