/*
 * Runs the failure path for push config on the Handler's thread. It sends type 7 and the server's
 * default result for 7 to the owner's callback, if that callback is not null.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class PushConfigFailTask implements Runnable {
    final PushConfigConnectCallback owner;

    PushConfigFailTask(PushConfigConnectCallback pushConfigConnectCallback) {
        this.owner = pushConfigConnectCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.callback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(7, this.owner.server.getDefaultResultInfo(7));
        }
    }
}
