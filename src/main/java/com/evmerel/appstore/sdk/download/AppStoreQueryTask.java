/*
 * Defers a request until the task runs. It then passes the stored package name, Handler and
 * callback to the server's requestPushConfigWhenConnected, on whichever thread executes it.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class AppStoreQueryTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    /**
     * Forwarded exactly as given. This task makes no null or empty check on it.
     */
    final String packageName;
    final DownloadServerImpl server;

    AppStoreQueryTask(DownloadServerImpl downloadServerImpl, String str, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.packageName = str;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    @Override
    public void run() {
        this.server.requestPushConfigWhenConnected(this.packageName, this.handler, this.callback);
    }
}
