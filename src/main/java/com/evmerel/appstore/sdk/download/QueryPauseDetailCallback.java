/*
 * Acts on the outcome of a connection attempt for a pause-detail status query. On success, the
 * query runs with the captured value and data callback. On failure, the callback receives the
 * server's default result for type 9. A non-null handler moves either outcome onto its thread.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class QueryPauseDetailCallback implements IServerConnectCallback {
    final DownloadServerImpl downloadServer;
    final IQueryDataCallback dataCallback;
    final Handler handler;
    final String queryValue;

    QueryPauseDetailCallback(DownloadServerImpl downloadServerImpl, Handler handler, String queryValue, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.queryValue = queryValue;
        this.dataCallback = iQueryDataCallback;

    }

    @Override
    public void onCallback(int serviceState, String errorMessage) {
        if (serviceState == 1) {
            if (this.handler == null) {
                this.downloadServer.realQueryPauseDetailStatus(this.queryValue, this.dataCallback);
            } else {
                this.handler.post(new ExtraQueryPostTask(this));
            }
        } else {
            Logger.error("DownloadServerImpl", "queryPauseDetailStatus connectService fail");
            if (this.handler == null) {
                if (this.dataCallback != null) {
                    // Type 9 serves both as the response type and as the key for the default
                    // result. A non-null caller callback therefore still gets an answer when
                    // connecting fails.
                    this.dataCallback.onDataResponse(9, this.downloadServer.getDefaultResultInfo(9));
                }
            } else {
                this.handler.post(new ExtraQueryFailTask(this));
            }
        }
    }
}
