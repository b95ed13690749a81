/*
 * Binder receiver for the reply to a download progress request.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class DownloadProgressCallback extends IDataCallback.Stub {
    final DownloadServerImpl server;
    /**
     * May be null. Every use checks it first.
     */
    final IQueryDataCallback callback;

    DownloadProgressCallback(DownloadServerImpl downloadServerImpl, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.callback = queryDataCallback;
    }

    /**
     * Logs the reply and whether a caller callback exists, then passes the type and value through
     * unchanged. When the callback is null the reply ends at the log.
     */
    @Override
    public void onDataResponse(int dataType, String respValue) {
        Logger.debug("DownloadServerImpl", "realRequestDownloadProgress onDataResponse dataType:" + dataType + ", queryValue:" + respValue + ", dataCallback is null:" + (this.callback == null));
        if (this.callback != null) {
            this.callback.onDataResponse(dataType, respValue);
        }
    }
}
