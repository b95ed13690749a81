/*
 * Error handler for the location subscription made in LocationInfoHandler. RxJava passes the
 * failure to accept, which casts it to Throwable, and onError only logs its message, so the page
 * callback gets no answer on this path.
 */
package com.vivo.wallet.service.h5.jsinterface;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationInfoHandler locationInfoHandler;

    ErrorConsumer(LocationInfoHandler locationInfoHandler) {
        this.locationInfoHandler = locationInfoHandler;
    }

    public void onError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 13447, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.error("ToolsJsInterface", "Consumer accept throwable:" + throwable.getMessage());
    }

    @Override
    public void accept(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 13448, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on this consumer being registered only as the subscription's error
        // consumer, which receives Throwables.
        onError((Throwable) value);
    }
}
