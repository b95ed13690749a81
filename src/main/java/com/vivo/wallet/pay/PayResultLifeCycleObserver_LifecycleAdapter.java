/*
 * Forwards lifecycle events to the four annotated handlers of PayResultLifeCycleObserver, each
 * event to its matching method.
 */
package com.vivo.wallet.pay;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class PayResultLifeCycleObserver_LifecycleAdapter implements GeneratedAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PayResultLifeCycleObserver observer;

    PayResultLifeCycleObserver_LifecycleAdapter(PayResultLifeCycleObserver receiver) {
        this.observer = receiver;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // The boolean travels to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 6253, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a logger every matching event is forwarded; with one, approveCall can refuse a
        // handler already invoked so it is not called twice.
        boolean hasLogger = logger != null;
        // The observer has no any-event handlers, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        // Each branch returns after its check, so one event reaches at most one handler.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.observer.onResume();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                this.observer.onStop();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.observer.onPause();
                return;
            }
            return;
        }
        // ON_CREATE and ON_START match no branch and are dropped.
        if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
            this.observer.onDestroy();
        }
    }
}
