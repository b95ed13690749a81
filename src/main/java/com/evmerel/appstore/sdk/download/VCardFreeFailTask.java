/*
 * Runs the failure path for a VCard-free request on the Handler's thread. It sends type 3 and the
 * server's default result for 3 to the owner's callback, if that callback is not null.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class VCardFreeFailTask implements Runnable {
    final VCardFreeConnectCallback owner;

    VCardFreeFailTask(VCardFreeConnectCallback vCardFreeConnectCallback) {
        this.owner = vCardFreeConnectCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.callback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(3, this.owner.server.getDefaultResultInfo(3));
        }
    }
}
