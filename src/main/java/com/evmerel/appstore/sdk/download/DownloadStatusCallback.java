/*
 * Binder receiver that relays the service's reply to a download status request to the SDK caller.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class DownloadStatusCallback extends IDataCallback.Stub {
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    DownloadStatusCallback(DownloadServerImpl downloadServerImpl, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.callback = queryDataCallback;
    }

    /**
     * Logs the type, the value and whether a callback is set, then forwards both unchanged. If the
     * callback is null, the reply is only logged.
     */
    @Override
    public void onDataResponse(int dataType, String respValue) {
        Logger.debug("DownloadServerImpl", "realRequestDownloadStatus onDataResponse dataType:" + dataType + ", queryValue:" + respValue + ", dataCallback is null:" + (this.callback == null));
        if (this.callback != null) {
            this.callback.onDataResponse(dataType, respValue);
        }
    }
}
