/*
 * Runs the success path for push config on the Handler's thread. It calls the real request with
 * the owner's package name and callback.
 */
package com.evmerel.appstore.sdk.download;

public class PushConfigPostTask implements Runnable {
    final PushConfigConnectCallback owner;

    PushConfigPostTask(PushConfigConnectCallback pushConfigConnectCallback) {
        this.owner = pushConfigConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realRequestPushConfig(this.owner.packageName, this.owner.callback);
    }
}
