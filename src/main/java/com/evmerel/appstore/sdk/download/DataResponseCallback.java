/*
 * Binder stub that receives data responses from the remote service. It logs each one, noting
 * whether a client callback is attached, and passes the type and value unchanged to that callback.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class DataResponseCallback extends IDataCallback.Stub {
    final IQueryDataCallback dataCallback;
    final DownloadServerImpl downloadServer;

    DataResponseCallback(DownloadServerImpl downloadServerImpl, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void onDataResponse(int dataType, String queryValue) {
        Logger.debug("DownloadServerImpl", "onDataResponse dataType:" + dataType + ", queryValue:" + queryValue + ", dataCallback is null:" + (this.dataCallback == null));
        // A null client callback is allowed. The response is then only logged and dropped.
        if (this.dataCallback != null) {
            this.dataCallback.onDataResponse(dataType, queryValue);
        }
    }
}
