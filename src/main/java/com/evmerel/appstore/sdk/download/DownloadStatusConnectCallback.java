/*
 * Chooses the next step of a download status request after the service connection attempt. Status
 * 1 runs the real status request for the stored package name. Any other status logs the failure
 * and replies with type 2 and the server's default result. Without a Handler both outcomes run on
 * the thread delivering this callback; with one, they are posted as tasks.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class DownloadStatusConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final IQueryDataCallback callback;
    final String packageName;
    final DownloadServerImpl server;

    DownloadStatusConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, String str, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.packageName = str;
        this.callback = queryDataCallback;
    }

    /**
     * The callback may be null. In that case the failure reply is skipped.
     */
    @Override
    public void onCallback(int statusCode, String msg) {
        if (statusCode == 1) {
            if (this.handler == null) {
                this.server.realRequestDownloadStatus(this.packageName, this.callback);
            } else {
                this.handler.post(new DownloadStatusPostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "requestDownloadStatus connectService fail");
            if (this.handler == null) {
                if (this.callback != null) {
                    this.callback.onDataResponse(2, this.server.getDefaultResultInfo(2));
                }
            } else {
                this.handler.post(new DownloadStatusFailTask(this));
            }
        }
    }
}
