/*
 * Process-wide singleton holding the lifecycle state that LifeCycleListener updates, plus a
 * rolling trace of the last five activities. The expected order is getInstance, then init with the
 * application, handler and optional ANR monitor, then registerLifeCycleCallbacks, which
 * dereferences the application. recordActivity publishes the trace in activityTrace, which
 * TaskFactory.buildReport reports as currentScene, and it posts a debounced 1022 message.
 */
package com.vivo.ic.crashcollector.task;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitorManager;
import com.vivo.ic.crashcollector.model.NamedValue;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.LinkedList;

public final class LifeCycleManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile LifeCycleManager instance;
    public int startedCount, pageCount;
    public String activityTrace;
    public AnrMonitorManager anrMonitor;
    public boolean inBackground = false;
    public long stopTime;
    public Application application;
    public boolean activityCreated;
    /**
     * Entries are NamedValue objects whose key is the activity's simple class name and whose value
     * is the string of event letters seen for it.
     */
    public LinkedList mActivityQueue;
    public boolean hasStarted;
    public boolean launchSent;
    public Handler handler;
    /**
     * A single listener bound to this manager, so unregistering and registering always refer to
     * the same callback object.
     */
    public final LifeCycleListener lifeCycleCallbacks = new LifeCycleListener(this);

    public static LifeCycleManager getInstance() {
        if (instance == null) {
            synchronized (LifeCycleManager.class) {
                if (instance == null) {
                    instance = new LifeCycleManager();
                }
            }
        }
        return instance;
    }

    public final void init(Application application, Handler handler, AnrMonitorManager anrMonitor) {
        this.application = application;
        this.handler = handler;
        this.anrMonitor = anrMonitor;
    }

    public final void registerLifeCycleCallbacks() {
        // Unregistering first means repeated calls never leave the listener registered twice,
        // which would double every count.
        application.unregisterActivityLifecycleCallbacks(this.lifeCycleCallbacks);
        application.registerActivityLifecycleCallbacks(this.lifeCycleCallbacks);
    }

    /**
     * The third argument is the event letter the listener passes, "C" or "S".
     */
    public static void recordActivity(LifeCycleManager manager, Activity activity, String activityName) {
        String simpleName = "";
        // A null activity is recorded under an empty name.
        if (activity != null) {
            simpleName = activity.getClass().getSimpleName();
        }
        if (manager.mActivityQueue == null) {
            manager.mActivityQueue = new LinkedList<>();
        }
        NamedValue namedValue = null;
        if (!manager.mActivityQueue.isEmpty()) {
            namedValue = (NamedValue) manager.mActivityQueue.getLast();
        }
        // Consecutive events for the same class merge. Create then start of one activity gives a
        // single entry with value "CS", while a different class appends a new entry.
        if (namedValue == null || !simpleName.equals(namedValue.key)) {
            manager.mActivityQueue.add(new NamedValue(simpleName, activityName));
            // Caps the queue at five entries by dropping the oldest from the head.
            while (manager.mActivityQueue.size() > 5) {
                manager.mActivityQueue.remove();
                CrashLog.debug("LifeCycleManager ", "mActivityQueue.remove(); mActivityQueue.size()=" + manager.mActivityQueue.size());
            }
        } else {
            namedValue.value += activityName;
        }
        String trace = "";
        if (manager.mActivityQueue != null && !manager.mActivityQueue.isEmpty()) {
            LinkedList linkedList = manager.mActivityQueue;
            StringBuilder stringBuilder = new StringBuilder();
            // Entries are joined with "|" in order from oldest to newest.
            for (int i = 0; i < linkedList.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(linkedList.get(0).toString());
                } else {
                    stringBuilder.append("|");
                    stringBuilder.append(linkedList.get(i).toString());
                }
            }
            trace = stringBuilder.toString();
        }
        // Acts only when the trace changes. Any pending 1022 is removed and a new one is posted 5
        // s later, so a burst of transitions leads to one ActivityResumeTask run, 5 s after the
        // last change.
        if (!TextUtils.isEmpty(trace) && !trace.equals(manager.activityTrace)) {
            manager.activityTrace = trace;
            if (manager.handler.hasMessages(1022)) {
                manager.handler.removeMessages(1022);
            }
            manager.handler.sendEmptyMessageDelayed(1022, 5000L);
        }
    }

}
