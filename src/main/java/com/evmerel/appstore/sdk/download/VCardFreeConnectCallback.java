/*
 * Decides what follows the service connection attempt for a VCard-free request. Status 1 runs the
 * real request with an empty value. Any other status logs the failure and replies with type 3 and
 * the server's default result. Without a Handler both outcomes run directly; with one they are
 * posted as tasks.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class VCardFreeConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    VCardFreeConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    /**
     * A null callback is allowed. The failure reply is then skipped.
     */
    @Override
    public void onCallback(int statusCode, String msg) {
        if (statusCode == 1) {
            if (this.handler == null) {
                this.server.realRequestVCardFree("", this.callback);
            } else {
                this.handler.post(new VCardFreePostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "requestVCardFree connectService fail");
            if (this.handler == null) {
                if (this.callback != null) {
                    this.callback.onDataResponse(3, this.server.getDefaultResultInfo(3));
                }
            } else {
                this.handler.post(new VCardFreeFailTask(this));
            }
        }
    }
}
