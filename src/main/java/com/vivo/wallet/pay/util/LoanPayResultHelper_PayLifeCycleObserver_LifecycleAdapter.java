/*
 * Routes lifecycle events to the three annotated methods of PayLifeCycleObserver without
 * reflection: ON_RESUME to onResume, ON_PAUSE to onPause and ON_DESTROY to onDestroy. callMethods
 * returns at once on the onAny pass, because the observer has no any-event method. When a
 * MethodCallsLogger is given, each method runs only if the logger approves the call.
 */
package com.vivo.wallet.pay.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class LoanPayResultHelper_PayLifeCycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoanPayResultHelper.PayLifeCycleObserver observer;

    LoanPayResultHelper_PayLifeCycleObserver_LifecycleAdapter(LoanPayResultHelper.PayLifeCycleObserver payLifeCycleObserver) {
        this.observer = payLifeCycleObserver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = true;
        if (PatchProxy.proxy(new Object[]{owner, event, Byte.valueOf(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 9060, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no logger there is no approval check, and each matching method is called directly.
        if (logger == null) {
            hasLogger = false;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.observer.onResume();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.observer.onPause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
            this.observer.onDestroy();
        }
    }
}
