/*
 * Acts on the outcome of a connection attempt for an app store download-info query. On success,
 * the query runs with the captured data callback. On failure, the callback gets a default answer.
 * Either step runs on the notifying thread when no handler was given, or is posted to the handler
 * otherwise.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class RequestAppStoreDownloadInfoCallback implements IServerConnectCallback {
    final IQueryDataCallback dataCallback;
    final DownloadServerImpl downloadServer;
    final Handler handler;

    RequestAppStoreDownloadInfoCallback(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void onCallback(int serviceState, String errorMessage) {
        if (serviceState == 1) {
            if (this.handler == null) {
                // The query is issued with an empty string as its first argument, both in this
                // branch and in the posted runnable.
                this.downloadServer.realRequestAppStoreDownloadInfo("", this.dataCallback);
            } else {
                this.handler.post(new RequestDownloadInfoRunnable(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "requestAppStoreDownloadInfo connectService fail");
            if (this.handler == null) {
                if (this.dataCallback != null) {
                    // Failure still answers a non-null callback, with response type 10 and the
                    // server's default result for 10.
                    this.dataCallback.onDataResponse(10, this.downloadServer.getDefaultResultInfo(10));
                }
            } else {
                this.handler.post(new RequestDownloadInfoFailRunnable(this));
            }
        }
    }
}
