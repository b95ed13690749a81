/*
 * Lifecycle adapter that maps events to RunnableLifecycleObserver's annotated methods without
 * reflection: ON_RESUME calls onResume, ON_DESTROY calls onDestroy, and every other event is
 * ignored.
 */
package com.vivo.wallet.resources.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class LifecycleRunnableHelper_RunnableLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LifecycleRunnableHelper.RunnableLifecycleObserver observer;

    LifecycleRunnableHelper_RunnableLifecycleObserver_LifecycleAdapter(LifecycleRunnableHelper.RunnableLifecycleObserver runnableLifecycleObserver) {
        this.observer = runnableLifecycleObserver;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallsLogger) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner, event, new Byte(z ? (byte) 1 : (byte) 0), methodCallsLogger}, this, changeQuickRedirect, false, 12074, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no logger, every matching event calls straight through. With a logger, approveCall
        // decides per method, so the same method is not run twice for one event.
        boolean z2 = methodCallsLogger != null;
        // A true flag marks the ON_ANY pass; this observer has no ON_ANY method, so that pass does
        // nothing.
        if (!z) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!z2 || methodCallsLogger.approveCall("onResume", 1)) {
                    this.observer.onResume();
                    return;
                }
                return;
            }
            if (event == Lifecycle.Event.ON_DESTROY && (!z2 || methodCallsLogger.approveCall("onDestroy", 1))) {
                this.observer.onDestroy();
            }
        }
    }
}
