/*
 * Lifecycle adapter that calls NfcForegroundObserver.onResume on ON_RESUME and onPause on
 * ON_PAUSE, and ignores all other events as well as the ON_ANY pass.
 */
package com.vivo.wallet.resources.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class NfcForegroundObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NfcForegroundObserver observer;

    NfcForegroundObserver_LifecycleAdapter(NfcForegroundObserver nfcForegroundObserver) {
        this.observer = nfcForegroundObserver;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallsLogger) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner, event, new Byte(z ? (byte) 1 : (byte) 0), methodCallsLogger}, this, changeQuickRedirect, false, 12109, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a logger, each matching event calls straight through; with one, approveCall lets
        // each method run at most once per dispatch.
        boolean z2 = methodCallsLogger != null;
        // A true flag marks the ON_ANY pass, which this observer does not handle.
        if (!z) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!z2 || methodCallsLogger.approveCall("onResume", 1)) {
                    this.observer.onResume();
                    return;
                }
                return;
            }
            // Only ON_PAUSE can reach this call, because ON_RESUME has already returned above,
            // whether or not its call was approved.
            if (event == Lifecycle.Event.ON_PAUSE && (!z2 || methodCallsLogger.approveCall("onPause", 1))) {
                this.observer.onPause();
            }
        }
    }
}
