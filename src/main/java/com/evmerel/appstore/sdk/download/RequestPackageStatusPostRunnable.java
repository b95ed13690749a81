/*
 * When run, requests the status of the wrapped callback's package data from that callback's
 * server.
 */
package com.evmerel.appstore.sdk.download;

public class RequestPackageStatusPostRunnable implements Runnable {
    final RequestPackageStatusCallback task;

    RequestPackageStatusPostRunnable(RequestPackageStatusCallback requestPackageStatusCallback) {
        this.task = requestPackageStatusCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realRequestPackageStatus(this.task.packageData);
    }
}
