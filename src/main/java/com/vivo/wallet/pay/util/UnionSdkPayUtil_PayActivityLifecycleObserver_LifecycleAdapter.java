/*
 * Dispatches lifecycle events to PayActivityLifecycleObserver through direct method calls, the
 * adapter form that androidx lifecycle uses for observers annotated with @OnLifecycleEvent.
 */
package com.vivo.wallet.pay.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class UnionSdkPayUtil_PayActivityLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UnionSdkPayUtil.PayActivityLifecycleObserver observer;

    UnionSdkPayUtil_PayActivityLifecycleObserver_LifecycleAdapter(UnionSdkPayUtil.PayActivityLifecycleObserver payActivityLifecycleObserver) {
        this.observer = payActivityLifecycleObserver;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallsLogger) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner, event, new Byte(z ? (byte) 1 : 0), methodCallsLogger}, this, changeQuickRedirect, false, 9279, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean z2 = methodCallsLogger != null;
        // Only ON_DESTROY is forwarded, and only in the pass where the flag is false. A non-null
        // logger must approve the call first, which keeps onDestroy from running twice for one
        // event.
        if (!z) {
            if (event == Lifecycle.Event.ON_DESTROY && (!z2 || methodCallsLogger.approveCall("onDestroy", 1))) {
                this.observer.onDestroy();
            }
        }
    }
}
