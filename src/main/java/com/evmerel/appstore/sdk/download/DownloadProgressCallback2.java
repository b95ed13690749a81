package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

/**
 * This runs once the download service connects. It then requests the download progress of
 * packageName, on handler if one was given.
 */
public class DownloadProgressCallback2 implements IServerConnectCallback {

    final DownloadServerImpl serverImpl;
    final Handler handler;
    final String packageName;
    final IQueryDataCallback queryCallback;

    DownloadProgressCallback2(DownloadServerImpl serverImpl, Handler handler, String packageName, IQueryDataCallback queryCallback) {
        this.serverImpl = serverImpl;
        this.handler = handler;
        this.packageName = packageName;
        this.queryCallback = queryCallback;
    }

    @Override
    public void onCallback(int result, String msg) {
        if (result == 1) {
            if (handler != null) {
                Handler realHandler = handler;
                realHandler.post(new CancelDownloadPostRunnable(this));
            } else {
                serverImpl.realRequestDownloadProgress(packageName, queryCallback);
            }
        } else {
            Logger.b("DownloadServerImpl", "requestDownloadProgress connectService fail");
            if (queryCallback != null) {
                // On a connect failure the caller still gets one response, built from
                // getDefaultResultInfo(1).
                queryCallback.onDataResponse(1, serverImpl.getDefaultResultInfo(1));
            }
        }
    }
}
