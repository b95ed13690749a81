/*
 * Routes Lifecycle events to a LifecycleRunnableHelper.RunnableLifecycleObserver. ON_RESUME calls
 * onResume, which runs and clears queued tasks, and ON_DESTROY calls onDestroy, which detaches the
 * observer and drops queued tasks. Other events and onAny calls do nothing.
 */
package com.vivo.wallet.pay.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class LifecycleRunnableHelper_RunnableLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LifecycleRunnableHelper.RunnableLifecycleObserver observer;

  LifecycleRunnableHelper_RunnableLifecycleObserver_LifecycleAdapter(LifecycleRunnableHelper.RunnableLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    if (com.vivo.robust.PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 9012, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, boolean.class, MethodCallsLogger.class}, Void.TYPE).isSupported) {
      return;
    }
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        observer.onResume();
      }
      return;
    }
    // With a logger, approveCall for "onDestroy" and call type 1 decides whether the call runs;
    // without one it always runs.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        observer.onDestroy();
      }
      return;
    }
  }
}
