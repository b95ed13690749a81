/*
 * Dispatches Lifecycle events from a LifecycleOwner to a PayResultQueryService. ON_DESTROY calls
 * destroy, ON_PAUSE calls onPause and ON_RESUME calls onResume; every other event is ignored.
 */
package com.vivo.wallet.pay.service;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class PayResultQueryService_LifecycleAdapter implements GeneratedAdapter {

  public static ChangeQuickRedirect changeQuickRedirect;
  
  final PayResultQueryService service;

  PayResultQueryService_LifecycleAdapter(PayResultQueryService service) {
    this.service = service;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    if (com.vivo.robust.PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 8804, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, boolean.class, MethodCallsLogger.class}, Void.TYPE).isSupported) {
      return;
    }
    boolean hasLogger = logger != null;
    // Calls with onAny set do nothing; an event dispatches only on the call where onAny is false.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Without a logger the method is always called. With one, approveCall for the name "destroy"
      // and call type 1 decides whether it runs.
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        service.destroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        service.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        service.onResume();
      }
      return;
    }
  }
}
