/*
 * Runs the success branch of the download info connect callback on the Handler's thread. It makes
 * the real request with an empty value and the owner's callback.
 */
package com.evmerel.appstore.sdk.download;

public class AppStoreDownloadInfoPostTask implements Runnable {
    final AppStoreDownloadInfoConnectCallback owner;

    AppStoreDownloadInfoPostTask(AppStoreDownloadInfoConnectCallback appStoreDownloadInfoConnectCallback) {
        this.owner = appStoreDownloadInfoConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realRequestAppStoreDownloadInfo("", this.owner.callback);
    }
}
