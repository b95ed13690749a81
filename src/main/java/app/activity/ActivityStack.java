/*
 * Tracks open activities in one shared stack of weak references. push adds to the top, and remove
 * deletes by identity from any position. getTopActivity reads the top entry, and
 * isHomeActivityOpen scans every entry by class name. Because references are weak, a tracked
 * activity can be collected without being removed, so every read must handle a cleared reference.
 */
package app.activity;

import android.app.Activity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 记录钱包App涉及到的activity
 */
public class ActivityStack {
    /**
     * Patch hook checked first in each method; when the proxy reports the call as supported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The top is the most recently pushed entry; entries whose activity was collected stay in the
     * stack, because remove skips them.
     */
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which the JVM
     * does once even under concurrent first calls.
     */
    public static class InstanceHolder {

        private static final ActivityStack INSTANCE = new ActivityStack();

        static ActivityStack getInstance() {
            return INSTANCE;
        }

    }

    public static ActivityStack getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取栈顶Activity，没有的话返回null
     */
    public Activity getTopActivity() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2415,
                new Class[]{}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }

        if (!activityStack.isEmpty()) {
            if (activityStack.peek() != null) {
                // Also yields null when the top entry's activity has been collected; entries below
                // the top are not consulted.
                return activityStack.peek().get();
            }
        }
        return null;
    }

    /**
     * 判断HomeActivity是否在栈中
     */
    public boolean isHomeActivityOpen() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2416,
                new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            if (weakReference != null && weakReference.get() != null) {
                Activity activity = weakReference.get();
                // Matches the exact runtime class name, so a subclass of that activity is not
                // counted.
                if (activity != null &&
                        "com.vivo.wallet.HomeActivity".equals(activity.getClass()
                                .getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void push(Activity activity) {

        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2410,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        // Null is ignored; pushing the same activity twice stores two entries.
        if (activity != null) {
            activityStack.push(new WeakReference<>(activity));
        }
    }

    /**
     * 将activity从栈中删除
     */
    public void remove(Activity activity) {

        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2411,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            // Compares by identity and removes every matching entry, so duplicate pushes are all
            // cleared; remove(null) deletes nothing, since an entry must hold a live activity to
            // match.
            if (weakReference != null && weakReference.get() != null &&
                    weakReference.get() == activity) {
                iterator.remove();
            }
        }
    }

}
