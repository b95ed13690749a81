/*
 * Tracks whether the app is in the foreground and which activity was resumed last, using Android
 * activity lifecycle callbacks, and passes these changes to registered listeners. A start while
 * the flag is false marks the switch to foreground. A stop after which no top activity name is
 * reported marks the switch to background. The resumed activity is held only through a weak
 * reference in a static field. The start, resume and stop handlers catch and log any throwable, so
 * a failing listener or popup manager does not propagate into the framework.
 */
package app.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.alert.PopWinManager;
import app.alert.PopWinManager2;

import galvezo.util.CollectionUtils2;
import galvezo.util.CommUtils;
import galvezo.util.LogUtils2;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final Set<ActivityStateListener> listeners;
    /**
     * Set on the first start while listeners exist, and cleared when a stop finds no top activity.
     */
    private boolean foreground;

    /**
     * Static and weak so the activity can still be garbage collected; readers get null once it is
     * cleared or collected.
     */
    private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }

    public ActivityLifecycleListener() {
        foreground = false;
        listeners = new CopyOnWriteArraySet<>();
    }

    public void addListener(ActivityStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // With no listeners registered the flag stays false, so nothing is announced and the
            // next start is checked again.
            if (!foreground && CollectionUtils2.isNotEmpty(listeners)) {
                foreground = true;
                LogUtils2.debug("ActLifeListener", "app switch to foreground.");
                for (ActivityStateListener listener : listeners) {
                    listener.onStart(activity.toString());
                }
            }
        } catch (Throwable th) {
            LogUtils2.errorWithError("ActLifeListener", "on activity start works error: ", th);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // Replaced on every resume, before any listener runs, so it always holds the latest
            // resumed activity.
            currentActivity = new WeakReference<>(activity);
            if (CollectionUtils2.isNotEmpty(listeners)) {
                for (ActivityStateListener listener : listeners) {
                    listener.onResume(activity.toString());
                }
            }
        } catch (Throwable th) {
            LogUtils2.error("ActLifeListener", "on activity resume works error: " + th);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            // Cleared only when the stopped activity is still the current one, because the next
            // activity resumes before the previous one stops and must not be cleared.
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity.clear();
            }
            final PopWinManager2 dialogMgr2 = PopWinManager2.getInstance();
            dialogMgr2.dismissPopWinInView(activity.getWindow().getDecorView());

            PopWinManager dialogMgr = PopWinManager.getInstance();
            dialogMgr.dismissAll();

            // A null top activity name is taken to mean no activity is left in front, so listeners
            // get onStop, with the stopped activity's string, only in that case.
            if (CommUtils.getTopActivityName() == null) {
                foreground = false;
                LogUtils2.debug("ActLifeListener", "app switch to background.");

                if (CollectionUtils2.isNotEmpty(listeners)) {
                    for (ActivityStateListener listener : listeners) {
                        listener.onStop(activity.toString());
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils2.errorWithError("ActLifeListener", "on activity stopped works error: ", th);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the current reference only when it points at the activity being destroyed.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

}
