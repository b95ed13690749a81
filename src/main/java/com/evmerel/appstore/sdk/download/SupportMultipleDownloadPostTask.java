/*
 * Runs the success path for the multiple-download request on the Handler's thread. It calls
 * realRequestMultipleDownload with an empty value and the owner's callback.
 */
package com.evmerel.appstore.sdk.download;

public class SupportMultipleDownloadPostTask implements Runnable {
    final SupportMultipleDownloadConnectCallback owner;

    SupportMultipleDownloadPostTask(SupportMultipleDownloadConnectCallback supportMultipleDownloadConnectCallback) {
        this.owner = supportMultipleDownloadConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realRequestMultipleDownload("", this.owner.callback);
    }
}
