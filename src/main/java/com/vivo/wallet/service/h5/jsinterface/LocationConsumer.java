/*
 * Success handler for the location subscription. accept casts each emitted value to String, and
 * onLocation passes it unchanged to the page callback through the owning handler's
 * ToolsJsInterface.
 */
package com.vivo.wallet.service.h5.jsinterface;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import io.reactivex.functions.Consumer;

import app.calbeno.weex.CallbackWrapper;

public class LocationConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationInfoHandler locationInfoHandler;
    final CallbackWrapper val$callback;

    LocationConsumer(LocationInfoHandler locationInfoHandler, CallbackWrapper callback) {
        this.locationInfoHandler = locationInfoHandler;
        this.val$callback = callback;
    }

    public void onLocation(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging the thread name and id shows in the log whether observeOn moved delivery onto
        // the main scheduler.
        LogUtils2.info("ToolsJsInterface", "Consumer accept thread info threadName:" + Thread.currentThread().getName() + " Thread id:" + Thread.currentThread().getId());
        // The page receives an empty string when permission, coordinates or address lookup failed
        // upstream.
        this.locationInfoHandler.toolsJsInterface.callback(this.val$callback, result);
    }

    @Override
    public void accept(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 13446, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onLocation((String) value);
    }
}
