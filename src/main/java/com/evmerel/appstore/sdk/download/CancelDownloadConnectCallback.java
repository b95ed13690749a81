/*
 * Handles the outcome of the service connection attempt made before cancelling a download. Status
 * 1 runs the real cancel for the stored package data. Any other status logs the failure and
 * answers the callback with type 8 and the cancel response built for -1. With no Handler both
 * paths run on the thread delivering this callback; otherwise they are posted to the Handler as
 * tasks.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class CancelDownloadConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final IQueryDataCallback callback;
    final PackageData packageData;
    final DownloadServerImpl server;

    CancelDownloadConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, PackageData packageData, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.packageData = packageData;
        this.callback = queryDataCallback;
    }

    /**
     * Unlike the query callbacks, the failure reply here uses getCancelDownloadResponse(-1) rather
     * than getDefaultResultInfo.
     */
    @Override
    public void onCallback(int statusCode, String msg) {
        if (statusCode == 1) {
            if (this.handler == null) {
                this.server.realCancelDownload(this.packageData, this.callback);
            } else {
                this.handler.post(new CancelDownloadPostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "cancelDownloadApp connectService fail");
            if (this.handler == null) {
                if (this.callback != null) {
                    this.callback.onDataResponse(8, this.server.getCancelDownloadResponse(-1));
                }
            } else {
                this.handler.post(new CancelDownloadFailTask(this));
            }
        }
    }
}
