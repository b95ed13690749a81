/*
 * Carries the arguments of one installApp call so that InstallServerImpl can run
 * installAppInternal on the caller's Handler thread. The same Handler is passed on, so if the
 * service still has to connect, the connect callback posts the actual install back onto it.
 */
package com.evmerel.appstore.sdk.install;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class InstallAppRunnable implements Runnable {

    final InstallServerImpl installer;
    final String packageName;
    final boolean replace;
    final String statisticsParam;
    final Handler handler;
    final IQueryDataCallback queryCallback;

    InstallAppRunnable(InstallServerImpl installer, String packageName, boolean replace,
                       String statisticsParam, Handler handler, IQueryDataCallback queryCallback) {
        this.installer = installer;
        this.packageName = packageName;
        this.replace = replace;
        this.statisticsParam = statisticsParam;
        this.handler = handler;
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        installer.installAppInternal(packageName, replace, statisticsParam, handler, queryCallback);
    }
}
