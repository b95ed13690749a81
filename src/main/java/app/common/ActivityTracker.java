/*
 * Keeps one shared registry of activities, grouped into sets by a string key, along with a counter
 * that depends on the flags of web activities. register adds an activity to its key's set and
 * raises secureActivityCount. unregister removes the activity from that set, also drops it from
 * the pending map, and lowers the counter by the same two checks. All of this state lives in the
 * one instance returned by getInstance.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.PayWebActivity;

import java.util.HashMap;
import java.util.HashSet;

public class ActivityTracker {
    /**
     * getInstance reads and writes this field only inside a synchronized static method.
     */
    private static volatile ActivityTracker instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each key maps to a HashSet, so registering the same activity twice under one key still
     * leaves a single entry in the set.
     */
    private HashMap<String, HashSet<Activity>> activitiesByKey = new HashMap<>();
    private HashMap<String, HashSet<Activity>> pendingActivitiesByKey = new HashMap<>();
    /**
     * The counter rises by one for an immersive PayWebActivity and by one for a BaseWebActivity
     * that allows close, so an activity passing both checks adds 2.
     */
    private int secureActivityCount = 0;

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance() {
        // Every method first asks PatchProxy whether a replacement implementation handles the
        // call; when isSupported is true, its result is returned and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13775, new Class[0], ActivityTracker.class);
        if (proxy.isSupported) {
            return (ActivityTracker) proxy.result;
        }
        // The instance is created on the first call and reused after that; the method lock keeps
        // two threads from both creating it.
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public boolean register(String key, Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, activity}, this, changeQuickRedirect, false, 13776, new Class[]{String.class, Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null activity, or a null or empty key, is rejected with false and changes nothing.
        if (activity == null || TextUtils.isEmpty(key)) {
            return false;
        }
        HashSet<Activity> activities = this.activitiesByKey.get(key);
        // A key's set is created on its first successful register.
        if (activities == null) {
            activities = new HashSet<>();
            this.activitiesByKey.put(key, activities);
        }
        activities.add(activity);
        // The counter is updated on every successful call, whether or not the set already held the
        // activity.
        if ((activity instanceof PayWebActivity) && ((PayWebActivity) activity).isImmersive()) {
            this.secureActivityCount++;
        }
        if ((activity instanceof BaseWebActivity) && ((BaseWebActivity) activity).isCloseAllowed()) {
            this.secureActivityCount++;
        }
        return true;
    }

    public boolean unregister(String key, Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, activity}, this, changeQuickRedirect, false, 13777, new Class[]{String.class, Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null activity or an empty key falls through to false; a key with no set also returns
        // false.
        if (activity != null && !TextUtils.isEmpty(key)) {
            HashSet<Activity> activities = this.activitiesByKey.get(key);
            if (activities == null) {
                return false;
            }
            // The removal and the decrements below run whether or not the activity was in the set.
            activities.remove(activity);
            // The pending map is cleared for the same pair, and the boolean result of that call is
            // not used.
            unregisterPending(key, activity);
            // These are the same two checks as in register, so a register and unregister pair nets
            // zero when the activity's flags have not changed in between.
            if ((activity instanceof PayWebActivity) && ((PayWebActivity) activity).isImmersive()) {
                this.secureActivityCount--;
            }
            if ((activity instanceof BaseWebActivity) && ((BaseWebActivity) activity).isCloseAllowed()) {
                this.secureActivityCount--;
            }
            return true;
        }
        return false;
    }

    public boolean unregisterPending(String key, Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, activity}, this, changeQuickRedirect, false, 13780, new Class[]{String.class, Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The input rules match register: a null activity or an empty key returns false.
        if (activity == null || TextUtils.isEmpty(key)) {
            return false;
        }
        HashSet<Activity> activities = this.pendingActivitiesByKey.get(key);
        if (activities == null) {
            // A key that was never given a pending set returns false.
            return false;
        }
        // The method returns true once the key has a set, even if the activity was not in it.
        activities.remove(activity);
        return true;
    }
}
