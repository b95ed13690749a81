/*
 * Routes lifecycle events to the wrapped SignActivityLifecycleObserver and acts only on
 * ON_DESTROY, where it calls the observer's onDestroy. Calls made for the any-event pass return at
 * once. When a MethodCallsLogger is given, its approveCall check lets onDestroy run only once for
 * a single event dispatch.
 */
package com.vivo.wallet.pay.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class PayUtil_SignActivityLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The observer every forwarded event is sent to; it is set once in the constructor.
     */
    final PayUtil.SignActivityLifecycleObserver observer;

    PayUtil_SignActivityLifecycleObserver_LifecycleAdapter(PayUtil.SignActivityLifecycleObserver observer2) {
        this.observer = observer2;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        if (PatchProxy.proxy(new Object[]{owner, event, Byte.valueOf(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 9209, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null logger means no duplicate check, so onDestroy is called directly on ON_DESTROY.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // The 1 is the call-type code paired with "onDestroy" in the logger's duplicate check, so
        // the second approval for the same name and type returns false.
        if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
            this.observer.onDestroy();
        }
    }
}
