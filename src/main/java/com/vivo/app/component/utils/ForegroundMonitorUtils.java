package com.vivo.app.component.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vivo.ic.BaseLib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops).
 */
public class ForegroundMonitorUtils {

    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    /**
     * Copy-on-write lets notifying run while listeners are added or removed on other threads.
     */
    private static final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private static Application.ActivityLifecycleCallbacks callbacks;
    /**
     * Counting started activities bridges a switch between screens. The next activity starts
     * before the previous one stops, so the count never reaches 0 and no background event fires.
     */
    private static int startedActivities;

    public static synchronized void init() {
        Context context = BaseLib.getContext();
        // Registering lifecycle callbacks needs an Application. Without one the method returns and
        // no monitoring happens.
        if (callbacks != null || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Lifecycle callbacks run on the main thread, so the count needs no lock. The
                // foreground is reported only on the change from 0 to 1.
                if (startedActivities++ == 0) {
                    notifyListeners(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at or above 0 when an activity started before init
                // stops.
                if (startedActivities > 0 && --startedActivities == 0) {
                    notifyListeners(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    private static void notifyListeners(boolean foreground) {
        for (ForegroundListener listener : listeners) {
            listener.onForegroundChanged(foreground);
        }
    }

    public static void addListener(ForegroundListener listener) {
        // A duplicate is ignored, so a listener hears each change only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }
}
