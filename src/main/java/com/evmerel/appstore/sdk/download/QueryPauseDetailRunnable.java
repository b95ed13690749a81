/*
 * Holds the server, handler and data callback needed for a later browser download-info request
 * until it is run.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

/**
 * Defers the browser download-info query until connected. The handler and callback are passed
 * through unchanged.
 */
public class QueryPauseDetailRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final IQueryDataCallback dataCallback;
    final Handler handler;

    QueryPauseDetailRunnable(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void run() {
        // The handler is forwarded even when null. This class never uses it itself.
        this.downloadServer.requestBrowserDownloadInfoWhenConnected(this.handler, this.dataCallback);
    }
}
