/*
 * Decides what follows the service connection attempt for a push config request. Status 1 runs the
 * real request for the stored package name. Any other status logs the failure and replies with
 * type 7 and the server's default result. Without a Handler both outcomes run on the thread
 * delivering this callback; otherwise they are posted to the Handler.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class PushConfigConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final IQueryDataCallback callback;
    final String packageName;
    final DownloadServerImpl server;

    PushConfigConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, String str, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.packageName = str;
        this.callback = queryDataCallback;
    }

    /**
     * A null callback is allowed. The failure reply is then skipped.
     */
    @Override
    public void onCallback(int statusCode, String msg) {
        if (statusCode == 1) {
            if (this.handler == null) {
                this.server.realRequestPushConfig(this.packageName, this.callback);
            } else {
                this.handler.post(new PushConfigPostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "requestPushConfigInfo connectService fail");
            if (this.handler == null) {
                if (this.callback != null) {
                    this.callback.onDataResponse(7, this.server.getDefaultResultInfo(7));
                }
            } else {
                this.handler.post(new PushConfigFailTask(this));
            }
        }
    }
}
