/*
 * Runs tasks only while an activity is resumed, and holds the rest until it next resumes.
 * runWhenResumed runs a task at once when the lifecycle state is RESUMED, and otherwise adds it to
 * a list created on first use. The inner observer is registered by the constructor. On each
 * ON_RESUME it runs the queued tasks in order and then empties the list. On ON_DESTROY it
 * unregisters itself and discards whatever is still queued without running it.
 */
package com.vivo.wallet.bankcard.utils;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public class BankCardLifecycleHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the guarded body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Lifecycle lifecycle;
    /**
     * Null until the first deferred task is added; the observer reads and empties it, so the
     * helper and the observer share this list.
     */
    private ArrayList<Runnable> pendingRunnables;

    public class RunnableLifecycleObserver implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FragmentActivity activity;

        private RunnableLifecycleObserver(FragmentActivity activity) {
            this.activity = activity;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        @SuppressLint({"SecDev_Quality_DR_49"})
        public void onResume() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0], Void.TYPE).isSupported) {
                LogUtils2.i("BankCardLifecycleHelper", "RunnableLifecycleObserver onResume");
                if (BankCardLifecycleHelper.this.pendingRunnables != null && BankCardLifecycleHelper.this.pendingRunnables.size() > 0) {
                    Iterator<Runnable> it = BankCardLifecycleHelper.this.pendingRunnables.iterator();
                    while (it.hasNext()) {
                        Runnable runnable = it.next();
                        if (runnable != null) {
                            // Null entries are skipped. If a task throws, the loop ends before the
                            // clear below, so every queued task stays queued for the next resume,
                            // including those that already ran.
                            runnable.run();
                        }
                    }
                    BankCardLifecycleHelper.this.pendingRunnables.clear();
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE).isSupported) {
                LogUtils2.i("BankCardLifecycleHelper", "RunnableLifecycleObserver onDestroy");
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity != null) {
                    // Unregistering stops later events from reaching this observer, which holds
                    // both the activity and the helper.
                    fragmentActivity.getLifecycle().removeObserver(this);
                }
                BankCardLifecycleHelper.this.clearPending();
            }
        }
    }

    public BankCardLifecycleHelper(FragmentActivity activity) {
        this.lifecycle = activity.getLifecycle();
        // Adding the observer to an activity that is already resumed makes the registry replay
        // events up to ON_RESUME, so onResume runs at once on the still-empty queue.
        this.lifecycle.addObserver(new RunnableLifecycleObserver(activity));
    }

    // Runs the task now if the activity is resumed, otherwise queues it until the next resume.
    public void runWhenResumed(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 795, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            Lifecycle lifecycle2 = this.lifecycle;
            // With no lifecycle the task is neither run nor queued, only logged.
            if (lifecycle2 == null) {
                LogUtils2.w("BankCardLifecycleHelper", "mLifecycle == null");
            } else if (lifecycle2.getCurrentState() == Lifecycle.State.RESUMED) {
                runnable.run();
            } else {
                if (this.pendingRunnables == null) {
                    this.pendingRunnables = new ArrayList<>();
                }
                this.pendingRunnables.add(runnable);
            }
        }
    }

    private void clearPending() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 796, new Class[0], Void.TYPE).isSupported) {
            ArrayList<Runnable> arrayList = this.pendingRunnables;
            if (arrayList != null) {
                arrayList.clear();
            }
        }
    }
}
