/*
 * When run, starts the app search on the server held by the wrapped connect callback, using that
 * callback's search data.
 */
package com.evmerel.appstore.sdk.download;

public class JumpSearchPostRunnable implements Runnable {
    final JumpSearchAppCallback task;

    JumpSearchPostRunnable(JumpSearchAppCallback jumpSearchAppCallback) {
        this.task = jumpSearchAppCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realJumpSearchApp(this.task.searchData);
    }
}
