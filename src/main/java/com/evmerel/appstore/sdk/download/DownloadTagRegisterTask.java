/*
 * Registers a download callback with the server under a key built from the host app's package name
 * and the target package name.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IDownloadCallback;

public class DownloadTagRegisterTask implements Runnable {
    final Handler handler;
    final IDownloadCallback callback;
    final String packageName;
    final DownloadServerImpl server;

    DownloadTagRegisterTask(DownloadServerImpl downloadServerImpl, String str, IDownloadCallback downloadCallback, Handler handler) {
        this.server = downloadServerImpl;
        this.packageName = str;
        this.callback = downloadCallback;
        this.handler = handler;
    }

    /**
     * Example: host app.host and target game.one give the key app.host_game.one_download_tag. The
     * 0 and the Handler are passed on as given.
     */
    @Override
    public void run() {
        this.server.handleDownloadCallback(this.server.appContext.getPackageName() + "_" + this.packageName + "_" + "download_tag", this.callback, 0, this.handler);
    }
}
