/*
 * Runs the failure branch of the download info connect callback on the Handler's thread. It
 * reports type 5 with the server's default result to the owner's callback, if that callback is not
 * null.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class AppStoreDownloadInfoFailTask implements Runnable {
    final AppStoreDownloadInfoConnectCallback owner;

    AppStoreDownloadInfoFailTask(AppStoreDownloadInfoConnectCallback appStoreDownloadInfoConnectCallback) {
        this.owner = appStoreDownloadInfoConnectCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.callback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(5, this.owner.server.getDefaultResultInfo(5));
        }
    }
}
