/*
 * Decides what follows the service connection attempt for the multiple-download request. Status 1
 * runs realRequestMultipleDownload with an empty value. Any other status logs the failure and
 * replies with type 6 and the server's default result. With no Handler both outcomes run directly;
 * with one they are posted to the Handler's thread.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class SupportMultipleDownloadConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    SupportMultipleDownloadConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback queryDataCallback) {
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
                this.server.realRequestMultipleDownload("", this.callback);
            } else {
                this.handler.post(new SupportMultipleDownloadPostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "supportMultipleDownload connectService fail");
            if (this.handler == null) {
                if (this.callback != null) {
                    this.callback.onDataResponse(6, this.server.getDefaultResultInfo(6));
                }
            } else {
                this.handler.post(new SupportMultipleDownloadFailTask(this));
            }
        }
    }
}
