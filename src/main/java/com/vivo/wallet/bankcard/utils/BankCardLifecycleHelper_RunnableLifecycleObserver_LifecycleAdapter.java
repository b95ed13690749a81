/*
 * Routes lifecycle events to RunnableLifecycleObserver: callMethods calls onResume for ON_RESUME
 * and onDestroy for ON_DESTROY, and ignores every other event. It does nothing at all when z is
 * true. When a MethodCallsLogger is supplied, each call goes ahead only if approveCall with the
 * method name and 1 accepts it, which lets the lifecycle library keep one method from running
 * twice for the same event.
 */
package com.vivo.wallet.bankcard.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class BankCardLifecycleHelper_RunnableLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BankCardLifecycleHelper.RunnableLifecycleObserver observer;

    BankCardLifecycleHelper_RunnableLifecycleObserver_LifecycleAdapter(BankCardLifecycleHelper.RunnableLifecycleObserver runnableLifecycleObserver) {
        this.observer = runnableLifecycleObserver;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallsLogger) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner, event, new Byte(z ? (byte) 1 : 0), methodCallsLogger}, this, changeQuickRedirect, false, 799, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            // Without a logger, every matching event calls the observer method directly.
            boolean z2 = methodCallsLogger != null;
            if (!z) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (!z2 || methodCallsLogger.approveCall("onResume", 1)) {
                        this.observer.onResume();
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY && (!z2 || methodCallsLogger.approveCall("onDestroy", 1))) {
                    this.observer.onDestroy();
                }
            }
        }
    }
}
