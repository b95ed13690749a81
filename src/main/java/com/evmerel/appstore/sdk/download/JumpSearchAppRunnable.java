/*
 * Defers the search to the server's connection-aware path. When run, it hands the captured search
 * data and handler, unchanged, to jumpSearchAppWhenConnected.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.SearchData;

public class JumpSearchAppRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final SearchData searchData;

    JumpSearchAppRunnable(DownloadServerImpl downloadServerImpl, SearchData searchData, Handler handler) {
        this.downloadServer = downloadServerImpl;
        this.searchData = searchData;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.downloadServer.jumpSearchAppWhenConnected(this.searchData, this.handler);
    }
}
