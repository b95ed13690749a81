/*
 * Once a connection attempt to the download service reports its state, registers the captured
 * callback for both download progress and download status of a package, with the given type. The
 * registration happens either directly or on a handler's thread.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IDownloadCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class HandleDownloadCallback implements IServerConnectCallback {
    final IDownloadCallback callback;
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final String packageName;
    final int type;

    HandleDownloadCallback(DownloadServerImpl downloadServerImpl, Handler handler, String packageName, IDownloadCallback iDownloadCallback, int type) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.packageName = packageName;
        this.callback = iDownloadCallback;
        this.type = type;
    }

    @Override
    public void onCallback(int connectState, String errorMessage) {
        // Any state other than 1 is only logged. Neither registration happens, and the callback is
        // never told.
        if (connectState == 1) {
            if (this.handler != null) {
                this.handler.post(new HandleDownloadPostRunnable(this));
            } else {
                // Progress registration comes before status registration, both in this branch and
                // in the posted runnable.
                this.downloadServer.registerDownloadProgressCallback(this.packageName, this.callback, this.type);
                this.downloadServer.registerDownloadStatusCallBack(this.packageName, this.callback, this.type);
            }
        } else {
            Logger.error("DownloadServerImpl", "handleDownloadCallback connectService fail");
        }
    }
}
