/*
 * Posted by isSupportDecode so the connection check and the query start on the Handler's thread.
 * It passes the same Handler along, so a query that must wait for a connect is also posted back to
 * it.
 */
package com.evmerel.appstore.sdk.install;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class SupportDecodeRunnable implements Runnable {

    final InstallServerImpl installer;
    final Handler handler;
    final IQueryDataCallback queryCallback;

    SupportDecodeRunnable(InstallServerImpl installer, Handler handler, IQueryDataCallback queryCallback) {
        this.installer = installer;
        this.handler = handler;
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        installer.checkSupportDecode(handler, queryCallback);
    }
}
