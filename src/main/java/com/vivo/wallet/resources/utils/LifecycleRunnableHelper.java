/*
 * Holds back Runnables until an activity is resumed. runWhenResumed runs a task at once when the
 * lifecycle is already RESUMED and otherwise queues it. The inner observer, registered by the
 * constructor, runs the queue in insertion order on each ON_RESUME and then empties it. On
 * ON_DESTROY it unregisters itself and drops any tasks still queued.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LifecycleRunnableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Lifecycle lifecycle;
    /**
     * Created lazily when the first task is deferred and null until then, which is why both of its
     * readers check it for null.
     */
    private ArrayList<Runnable> pendingRunnables;

    /**
     * Static accessors through which the observer reads and clears the outer instance's queue.
     */
    static ArrayList getPendingRunnables(LifecycleRunnableHelper lifecycleRunnableHelper) {
        return lifecycleRunnableHelper.pendingRunnables;
    }

    static void clearPending(LifecycleRunnableHelper lifecycleRunnableHelper) {
        lifecycleRunnableHelper.clearPendingRunnables();
    }

    /**
     * Adding the observer makes the registry replay events up to the current state, so a helper
     * created after resume gets ON_RESUME at once, while its queue is still empty.
     */
    public LifecycleRunnableHelper(FragmentActivity fragmentActivity) {
        this.lifecycle = fragmentActivity.getLifecycle();
        this.lifecycle.addObserver(new RunnableLifecycleObserver(fragmentActivity));
    }

    private void clearPendingRunnables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Runnable> arrayList = this.pendingRunnables;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public void runWhenResumed(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 12070, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null lifecycle drops the task after logging, so nothing is queued or run.
        if (this.lifecycle == null) {
            LogUtils.i("LifecycleRunnableHelper", "mLifecycle == null");
        } else if (this.lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            // When already resumed, the task runs synchronously on the caller's thread and is
            // never queued.
            runnable.run();
        } else {
            if (this.pendingRunnables == null) {
                this.pendingRunnables = new ArrayList<>();
            }
            // Duplicates are kept: the same Runnable added twice runs twice on the next resume.
            this.pendingRunnables.add(runnable);
        }
    }

    public class RunnableLifecycleObserver implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept only so that this observer can unregister itself on destroy.
         */
        private FragmentActivity activity;

        private RunnableLifecycleObserver(FragmentActivity fragmentActivity) {
            this.activity = fragmentActivity;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12073, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("LifecycleRunnableHelper", "RunnableLifecycleObserver onDestroy");
            // Unregistering first stops further events to this observer; the queued tasks are then
            // thrown away without running.
            if (this.activity != null) {
                this.activity.getLifecycle().removeObserver(this);
            }
            LifecycleRunnableHelper.clearPending(LifecycleRunnableHelper.this);
        }

        @SuppressLint({"SecDev_Quality_DR_49"})
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12072, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("LifecycleRunnableHelper", "RunnableLifecycleObserver onResume");
            // Nothing is done when no task was ever deferred or the queue is already empty.
            if (LifecycleRunnableHelper.getPendingRunnables(LifecycleRunnableHelper.this) != null && LifecycleRunnableHelper.getPendingRunnables(LifecycleRunnableHelper.this).size() > 0) {
                Iterator it = LifecycleRunnableHelper.getPendingRunnables(LifecycleRunnableHelper.this).iterator();
                while (it.hasNext()) {
                    Runnable runnable = (Runnable) it.next();
                    // Null entries are skipped, because runWhenResumed adds a null argument to the
                    // queue without checking it.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                // The list is cleared after the loop rather than during it, so it is never changed
                // while being iterated, and each task runs only once.
                LifecycleRunnableHelper.getPendingRunnables(LifecycleRunnableHelper.this).clear();
            }
        }
    }
}
