/*
 * Defers Runnables until a FragmentActivity is resumed. The constructor caches the activity's
 * Lifecycle and attaches a RunnableLifecycleObserver. runWhenResumed runs a task at once when the
 * state is RESUMED and otherwise queues it in pendingRunnables. On each ON_RESUME the observer
 * runs the queued tasks in the order they were added and empties the list. On ON_DESTROY it
 * detaches itself and drops any queued tasks without running them.
 */
package com.vivo.wallet.pay.util;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

public class LifecycleRunnableHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Lifecycle lifecycle;
    /**
     * Created on the first deferred task; it stays null while every task runs immediately.
     */
    private ArrayList<Runnable> pendingRunnables;

    public LifecycleRunnableHelper(FragmentActivity activity) {
        this.lifecycle = activity.getLifecycle();
        RunnableLifecycleObserver observer = new RunnableLifecycleObserver(activity);
        lifecycle.addObserver(observer);
    }

    public void runWhenResumed(Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 9008, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (lifecycle == null) {
            LogUtils2.d("LifecycleRunnableHelper", "mLifecycle == null");
            return;
        }

        // Example: called while the activity is STARTED, the task is queued and runs on the next
        // ON_RESUME. Called while RESUMED, it runs before this method returns.
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            r.run();
        } else {
            if (pendingRunnables == null) {
                pendingRunnables = new ArrayList<>();
            }
            pendingRunnables.add(r);
        }
    }

    private void clearPendingTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pendingRunnables != null) {
            pendingRunnables.clear();
        }
    }

    public class RunnableLifecycleObserver implements LifecycleObserver {

        public static ChangeQuickRedirect changeQuickRedirect;
        private FragmentActivity activity;

        /**
         * Built only by the outer constructor, one per helper, so pendingRunnables here is that
         * helper's list.
         */
        private RunnableLifecycleObserver(FragmentActivity activity) {
            this.activity = activity;
        }
        
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9010, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogUtils2.i("LifecycleRunnableHelper", "RunnableLifecycleObserver onResume");
            if (pendingRunnables != null && pendingRunnables.size() > 0) {
                // Null entries are skipped, and clearing afterwards makes each queued task run
                // once.
                for (Runnable r : pendingRunnables) {
                    if (r != null) {
                        r.run();
                    }
                }
                pendingRunnables.clear();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9011, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogUtils2.i("LifecycleRunnableHelper", "RunnableLifecycleObserver onDestroy");
            if (activity != null) {
                // Removing itself stops further callbacks from this activity's lifecycle.
                activity.getLifecycle().removeObserver(this);
            }
            // Tasks still queued at destroy are discarded without running.
            clearPendingTasks();
        }
    }
}
