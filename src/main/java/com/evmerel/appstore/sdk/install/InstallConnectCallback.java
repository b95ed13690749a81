/*
 * Resumes an install that was waiting for the assist service to bind. On result 1 it runs
 * realInstallApp, posted to the stored Handler when there is one and inline on the thread that
 * delivered the connect result otherwise. On any other result it answers with type 1 and result
 * code -1100000 instead of installing.
 */
package com.evmerel.appstore.sdk.install;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class InstallConnectCallback implements IServerConnectCallback {

    final InstallServerImpl installer;
    final Handler handler;
    final String packageName;
    final boolean replace;
    final String statisticsParam;
    final IQueryDataCallback queryCallback;

    InstallConnectCallback(InstallServerImpl installer, Handler handler, String packageName, boolean replace, String statisticsParam, IQueryDataCallback queryCallback) {
        this.installer = installer;
        this.handler = handler;
        this.packageName = packageName;
        this.replace = replace;
        this.statisticsParam = statisticsParam;
        this.queryCallback = queryCallback;
    }

    @Override
    public void onCallback(int result, String msg) {
        Logger.b("InstallServerImpl", "installApp onCallback code:" + result);
        if (result == 1) {
            if (handler != null) {
                handler.post(new ConnectedInstallRunnable(this));
            } else {
                installer.realInstallApp(packageName, replace, statisticsParam, queryCallback);
            }
        } else {
            if (queryCallback != null) {
                // A failed connect still produces one response, so an installAppSync caller has
                // its latch released rather than waiting out the timeout.
                queryCallback.onDataResponse(1, installer.toResultJson(-1100000));
            }
        }
    }
}
