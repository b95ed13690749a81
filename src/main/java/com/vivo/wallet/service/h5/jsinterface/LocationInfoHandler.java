/*
 * Handles the page's location request. It checks that an activity is still held and reads options
 * from the JSON params. It then builds a LocationObservable that does the lookup on the IO
 * scheduler, while LocationConsumer and ErrorConsumer receive results on the main scheduler. The
 * resulting Disposable is stored on ToolsJsInterface through setPendingDisposable.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import io.reactivex.Observable;

import schedulers.IoScheduler;

import schedulers.MainScheduler;

import app.calbeno.weex.CallbackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfoHandler implements JsBridgeUtil.HandlerRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ToolsJsInterface toolsJsInterface;

    LocationInfoHandler(ToolsJsInterface toolsJsInterface) {
        this.toolsJsInterface = toolsJsInterface;
    }

    @Override
    public void register(String params, CallbackWrapper callback) {
        String json = params;
        CallbackWrapper resultCallback = callback;
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 13444, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // LocationObservable later reads the application context from this reference, so without a
        // live activity the request is answered at once with a failure result.
        if (this.toolsJsInterface.baseActivityRef == null || this.toolsJsInterface.baseActivityRef.get() == null) {
            LogUtils2.error("ToolsJsInterface", "getLocationInfo baseActivity null");
            this.toolsJsInterface.callbackWithResult(resultCallback, false, null);
            return;
        }
        // These defaults apply when params are empty or cannot be parsed. If the JSON parses but
        // lacks "flag", optString returns an empty string, which replaces "flag_h5_unknown".
        String flag = "flag_h5_unknown";
        boolean useDiskCache = false;
        boolean realTime = false;
        int cacheDistance = 0;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                flag = jsonObject.optString("flag");
                cacheDistance = jsonObject.optInt("cacheDistance");
                useDiskCache = jsonObject.optBoolean("useDiskCache");
                realTime = jsonObject.optBoolean("realTime");
            } catch (JSONException e) {
                JSONException exception = e;
                LogUtils2.error("ToolsJsInterface", exception.getMessage());
            }
        }
        Observable<String> observable = Observable.create(new LocationObservable(this, realTime, cacheDistance, flag, useDiskCache));
        ToolsJsInterface.setPendingDisposable(this.toolsJsInterface, observable.subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new LocationConsumer(this, resultCallback), new ErrorConsumer(this)));
    }
}
