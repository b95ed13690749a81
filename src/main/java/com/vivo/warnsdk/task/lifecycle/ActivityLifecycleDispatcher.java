package com.vivo.warnsdk.task.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: counts the started ones to tell foreground from background, keeps
 * the name of the top one, and tells the listeners when the app changes state. The listener that
 * {@link #registerAppStateListener} sets stays; those added by the tasks go on {@link #reset}.
 */
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write, so a listener may add or remove listeners while a state change is being
     * delivered.
     */
    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile AppStateListener appStateListener;
    private volatile int startedCount;
    private volatile String currentActivityName = "";

    /**
     * Clears the count and the name but keeps every listener.
     */
    public void init() {
        startedCount = 0;
        currentActivityName = "";
    }

    public void reset() {
        listeners.clear();
    }

    public void registerAppStateListener(AppStateListener listener) {
        // Replaces the previous one; null removes it.
        appStateListener = listener;
    }

    public void addAppStateListener(AppStateListener listener) {
        // Null and a listener already present are ignored, so no listener is told twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAppStateListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    public void register(AppStateListener listener) {
        addAppStateListener(listener);
    }

    public void unregister(AppStateListener listener) {
        removeAppStateListener(listener);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public boolean isAppForeground() {
        return isForeground();
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public String getTopActivityName() {
        return currentActivityName;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivityName = activity.getClass().getName();
        // Only the first started activity brings the app to the foreground. The listener set by
        // registerAppStateListener is told first, then the added ones.
        if (startedCount++ == 0) {
            AppStateListener own = appStateListener;
            if (own != null) {
                own.onAppForeground(activity);
            }
            for (AppStateListener listener : listeners) {
                listener.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop arrives without its start, as for an
        // activity started before registration.
        if (startedCount > 0 && --startedCount == 0) {
            AppStateListener own = appStateListener;
            if (own != null) {
                own.onAppBackground(activity);
            }
            for (AppStateListener listener : listeners) {
                listener.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on both start and resume, so the name is that of the activity seen last.
        currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
}
