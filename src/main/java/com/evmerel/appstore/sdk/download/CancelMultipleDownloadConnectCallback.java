/*
 * Acts on the outcome of a connection attempt to the download service by cancelling downloads for
 * several packages on the server, using the package name and list captured at construction.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

import java.util.List;

public class CancelMultipleDownloadConnectCallback implements IServerConnectCallback {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final String packageName;
    final List packages;

    CancelMultipleDownloadConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, String packageName, List list) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.packageName = packageName;
        this.packages = list;
    }

    @Override
    public void onCallback(int connectState, String errorMessage) {
        // Only state 1 leads to the cancel. Any other state is logged and the request is dropped
        // without notifying anyone.
        if (connectState == 1) {
            // With a handler, the cancel runs later on that handler's thread. Without one, it runs
            // on whichever thread delivered this callback.
            if (this.handler != null) {
                this.handler.post(new CancelMultipleDownloadPostRunnable(this));
            } else {
                this.downloadServer.realCancelMultipleDownload(this.packageName, this.packages);
            }
        } else {
            Logger.error("DownloadServerImpl", "cancelMultipleDownload connectService fail");
        }
    }
}
