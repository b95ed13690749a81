/*
 * Runs when the location observable is subscribed, on the IO scheduler chosen in
 * LocationInfoHandler, and emits a JSON address string or an empty string. It keeps the options
 * parsed from the page so AddressResultCallback can reuse them. With realTime set, the value is
 * emitted later from GeoUtils's callback. Otherwise coordinates are read synchronously from
 * GeoUtils.getLngLat and converted here.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.location.Address;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.GeoUtils;

public class LocationObservable implements io.reactivex.ObservableOnSubscribe<String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    final int cacheDistance;
    final String flag;
    final LocationInfoHandler locationInfoHandler;
    final boolean realTime;
    final boolean useDiskCache;

    LocationObservable(LocationInfoHandler locationInfoHandler, boolean realTime, int cacheDistance, String flag, boolean useDiskCache) {
        this.locationInfoHandler = locationInfoHandler;
        this.realTime = realTime;
        this.cacheDistance = cacheDistance;
        this.flag = flag;
        this.useDiskCache = useDiskCache;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 13449, new Class[]{io.reactivex.ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("ToolsJsInterface", "ObservableOnSubscribe subscribe thread info threadName:" + Thread.currentThread().getName() + " Thread id:" + Thread.currentThread().getId());
        // The empty string is emitted only when both fine and coarse permission are denied (0 is
        // PERMISSION_GRANTED), so either permission is enough to continue. This relies on the
        // activity reference checked in LocationInfoHandler still holding an activity.
        if (ContextCompat.checkSelfPermission(this.locationInfoHandler.toolsJsInterface.baseActivityRef.get().getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this.locationInfoHandler.toolsJsInterface.baseActivityRef.get().getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            emitter.onNext("");
        } else if (this.realTime) {
            GeoUtils.getLngAndLat(true, new AddressResultCallback(this, emitter));
        } else {
            String[] lngLat = GeoUtils.getLngLat();
            String result = "";
            // Uses the same empty-string fallback as AddressResultCallback, so this branch still
            // emits a value when coordinates are missing.
            if (lngLat == null || lngLat.length != 2) {
                emitter.onNext(result);
                return;
            }
            Address address = GeoUtils.convertAddress(lngLat[1], lngLat[0], this.cacheDistance, this.flag, this.useDiskCache);
            if (address != null) {
                result = new Gson().toJson(address);
            }
            emitter.onNext(result);
        }
    }
}
