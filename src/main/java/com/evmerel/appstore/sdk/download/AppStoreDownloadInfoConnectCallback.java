/*
 * Decides what happens once the service connection attempt for the app store download info request
 * finishes. Status 1 leads to the real request. Any other status gives the caller type 5 with the
 * server's default result. Either outcome runs directly when no Handler was given, and is posted
 * to the Handler's thread otherwise.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class AppStoreDownloadInfoConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    AppStoreDownloadInfoConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    /**
     * The request value is always the empty string. The failure reply comes from
     * getDefaultResultInfo(5) and is skipped when the callback is null.
     */
    @Override
    public void onCallback(int statusCode, String msg) {
        if (statusCode == 1) {
            if (this.handler == null) {
                this.server.realRequestAppStoreDownloadInfo("", this.callback);
            } else {
                this.handler.post(new AppStoreDownloadInfoPostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "requestAppStoreDownloadInfo connectService fail");
            if (this.handler == null) {
                if (this.callback != null) {
                    this.callback.onDataResponse(5, this.server.getDefaultResultInfo(5));
                }
            } else {
                this.handler.post(new AppStoreDownloadInfoFailTask(this));
            }
        }
    }
}
