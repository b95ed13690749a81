/*
 * Defers a pause-detail status query. When run, it hands the stored query value, Handler and
 * callback to the server's queryPauseDetailStatusWhenConnected.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class DownloadQueryTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    /**
     * Passed through as given. This task neither checks nor changes it.
     */
    final String queryValue;
    final DownloadServerImpl server;

    DownloadQueryTask(DownloadServerImpl downloadServerImpl, String str, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.queryValue = str;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    @Override
    public void run() {
        this.server.queryPauseDetailStatusWhenConnected(this.queryValue, this.handler, this.callback);
    }
}
