package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

/**
 * Defers the download-progress request for a package until the server is connected. It passes
 * on the handler and callback.
 */
public class QueryAppInfoRunnable implements Runnable {
    final IQueryDataCallback dataCallback;
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final String packageName;

    QueryAppInfoRunnable(DownloadServerImpl downloadServerImpl, String packageName, Handler handler, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.packageName = packageName;
        this.handler = handler;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void run() {
        this.downloadServer.requestDownloadProgressWhenConnected(this.packageName, this.handler, this.dataCallback);
    }
}
