/*
 * Process-wide registry of live activities, keyed by class name, plus a weak reference to the most
 * recently registered one. BasicActivity registers itself in onCreate and unregisters in
 * onDestroy. Callers then query whether the home activity exists or fetch the top activity. Each
 * method except getTopActivity first asks PatchProxy; when the result reports isSupported, that
 * result replaces the method body.
 */
package com.vivo.wallet.base.component.activity;

import android.app.Activity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ActivityStack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by addActivity and never cleared by removeActivity, so it can keep pointing at a
     * removed activity until that activity is garbage collected.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * Holds at most one activity per fully qualified class name.
     */
    private final WeakHashMap<String, Activity> activityMap = new WeakHashMap<>();

    private ActivityStack() {
    }

    /**
     * The holder's static field is initialized the first time getInstance touches this class,
     * which yields exactly one shared instance.
     */
    public static class InstanceHolder {
        private static final ActivityStack instance = new ActivityStack();

        static ActivityStack getInstance() {
            return instance;
        }
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isHomeActivityExists() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2409, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Looks only at the class-name key in the map, not at the current reference.
        boolean isExist = this.activityMap.containsKey("com.vivo.wallet.HomeActivity");
        LogUtils2.log("ActivityStack", "isHomeActivityExists=" + isExist);
        return isExist;
    }

    void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2404, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Activities are keyed by class name, so only the first instance of a class is tracked.
        String name = activity.getClass().getName();
        // A second instance of an already tracked class also leaves the current reference
        // unchanged, not just the map.
        if (this.activityMap.containsKey(name)) {
            return;
        }
        this.activityMap.put(name, activity);
        WeakReference<Activity> ref = this.currentActivityRef;
        // Replaces the reference only when it is empty, cleared, or pointing at a different
        // activity.
        if (ref == null || ref.get() != activity) {
            this.currentActivityRef = new WeakReference<>(activity);
        }
    }

    void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2406, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        String name = activity.getClass().getName();
        // Removal is by class name, so destroying any instance of a tracked class drops that
        // class's entry.
        this.activityMap.remove(name);
    }

    @Deprecated
    public static Activity getTopActivity() {
        // Returns the most recently added tracked activity, or null if none was added or it has
        // been collected.
        WeakReference<Activity> ref = getInstance().currentActivityRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }
}
