/*
 * When run, asks the server held by the wrapped connect callback to open the app detail for that
 * callback's package data.
 */
package com.evmerel.appstore.sdk.download;

public class JumpAppDetailPostRunnable implements Runnable {
    final JumpAppDetailCallback task;

    JumpAppDetailPostRunnable(JumpAppDetailCallback jumpAppDetailCallback) {
        this.task = jumpAppDetailCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realJumpAppDetail(this.task.packageData);
    }
}
