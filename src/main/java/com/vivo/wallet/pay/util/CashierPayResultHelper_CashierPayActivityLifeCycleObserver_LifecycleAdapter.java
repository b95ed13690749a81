/*
 * Routes Lifecycle events to a CashierPayResultHelper.CashierPayActivityLifeCycleObserver.
 * ON_RESUME, ON_PAUSE, ON_STOP and ON_DESTROY each call the observer method of the same name,
 * while ON_CREATE, ON_START and onAny calls dispatch nothing. When a logger is supplied, each call
 * first goes through MethodCallsLogger.approveCall with the method name and call type 1. Without a
 * logger the method runs directly.
 */
package com.vivo.wallet.pay.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class CashierPayResultHelper_CashierPayActivityLifeCycleObserver_LifecycleAdapter implements GeneratedAdapter {

  public static ChangeQuickRedirect changeQuickRedirect;
  
  final CashierPayResultHelper.CashierPayActivityLifeCycleObserver observer;

  CashierPayResultHelper_CashierPayActivityLifeCycleObserver_LifecycleAdapter(CashierPayResultHelper.CashierPayActivityLifeCycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    if (com.vivo.robust.PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 8942, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, boolean.class, MethodCallsLogger.class}, Void.TYPE).isSupported) {
      return;
    }
    boolean hasLogger = logger != null;
    // onAny calls return at once; events are handled only on the call where onAny is false.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        observer.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        observer.onPause();
      }
      return;
    }
    // Unlike the other two dispatchers in this package, this one also forwards ON_STOP.
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        observer.onStop();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        observer.onDestroy();
      }
      return;
    }
  }
}
