/*
 * Receives a coordinate pair from GeoUtils, turns it into a JSON address string and pushes that
 * string to the waiting RxJava emitter. The cache distance, flag and disk-cache setting come from
 * the LocationObservable that created it. An empty string stands for a missing or unusable result.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.location.Address;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.utils.GeoUtils;

public class AddressResultCallback implements GeoUtils.LocationCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationObservable locationObservable;
    final io.reactivex.ObservableEmitter<String> val$emitter;

    AddressResultCallback(LocationObservable locationObservable, io.reactivex.ObservableEmitter<String> emitter) {
        this.locationObservable = locationObservable;
        this.val$emitter = emitter;
    }

    @Override
    public void onLngLatResult(String[] lngLat) {
        String result = "";
        if (PatchProxy.proxy(new Object[]{lngLat}, this, changeQuickRedirect, false, 13450, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array or one without exactly two elements yields the empty string rather than an
        // error, so this path still emits a value to the subscriber.
        if (lngLat == null || lngLat.length != 2) {
            this.val$emitter.onNext(result);
            return;
        }
        // The second element is passed before the first, matching the call in LocationObservable.
        Address address = GeoUtils.convertAddress(lngLat[1], lngLat[0], this.locationObservable.cacheDistance, this.locationObservable.flag, this.locationObservable.useDiskCache);
        if (address != null) {
            result = new Gson().toJson(address);
        }
        this.val$emitter.onNext(result);
    }
}
