/*
 * Defers a query for the app store download info. When run, it passes the captured handler and
 * data callback to the server's requestAppStoreDownloadInfoWhenConnected.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class QueryDownloadInfoRunnable implements Runnable {
    final IQueryDataCallback dataCallback;
    final DownloadServerImpl downloadServer;
    final Handler handler;

    QueryDownloadInfoRunnable(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void run() {
        // Both values go through unchecked, so a null handler or callback reaches the server as
        // null.
        this.downloadServer.requestAppStoreDownloadInfoWhenConnected(this.handler, this.dataCallback);
    }
}
