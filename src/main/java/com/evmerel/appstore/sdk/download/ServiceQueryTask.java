/*
 * Defers a VCard-free request. When run, it passes the stored Handler and callback to the server's
 * requestVCardFreeWhenConnected. It carries no package name or query value.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class ServiceQueryTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    ServiceQueryTask(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    @Override
    public void run() {
        this.server.requestVCardFreeWhenConnected(this.handler, this.callback);
    }
}
