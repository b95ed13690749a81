/*
 * Acts on the outcome of a connection attempt for a query about download support. Success runs the
 * support query with the captured data callback. Failure answers that callback with type 4 and the
 * server's default result for 4. A handler, when given, moves either step onto its thread.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class SupportDownloadCallback implements IServerConnectCallback {
    final IQueryDataCallback dataCallback;
    final DownloadServerImpl downloadServer;
    final Handler handler;

    SupportDownloadCallback(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void onCallback(int serviceState, String errorMessage) {
        if (serviceState == 1) {
            // A null handler makes the step run on whichever thread delivered this connect
            // callback.
            if (this.handler == null) {
                this.downloadServer.realRequestSupportDownload(this.dataCallback);
            } else {
                this.handler.post(new SupportDownloadPostRunnable(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "supportDownload connectService fail");
            if (this.handler == null) {
                if (this.dataCallback != null) {
                    this.dataCallback.onDataResponse(4, this.downloadServer.getDefaultResultInfo(4));
                }
            } else {
                this.handler.post(new SupportDownloadFailRunnable(this));
            }
        }
    }
}
