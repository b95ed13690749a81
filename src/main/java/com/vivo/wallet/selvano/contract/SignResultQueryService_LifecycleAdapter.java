/*
 * Dispatches lifecycle events from a LifecycleOwner to a SignResultQueryService, mapping
 * ON_DESTROY, ON_PAUSE and ON_RESUME to destroy, onPause and onResume and ignoring every other
 * event as well as the onAny pass.
 */
package com.vivo.wallet.selvano.contract;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class SignResultQueryService_LifecycleAdapter implements GeneratedAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SignResultQueryService service;

  SignResultQueryService_LifecycleAdapter(SignResultQueryService service) {
    this.service = service;
  }

  @Override
  public void callMethods(
      LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // When the patch proxy reports the call as supported, it has handled the call and the dispatch
    // below is skipped.
    if (PatchProxy.proxy(
            new Object[] {source, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger},
            this,
            changeQuickRedirect,
            false,
            14666,
            new Class[] {
              LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class
            },
            Void.TYPE)
        .isSupported) {
      return;
    }
    boolean hasLogger = logger != null;
    // The service declares no ON_ANY handler, so the onAny pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger, each handler runs only if approveCall allows that method name for this
      // event; without a logger it always runs.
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
