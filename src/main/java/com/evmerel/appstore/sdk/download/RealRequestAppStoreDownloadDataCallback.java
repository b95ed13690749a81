/*
 * Binder stub that receives the service's responses to an app store download-info query. Each
 * response is logged, noting whether a client callback is attached, and then passed unchanged to
 * that callback.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class RealRequestAppStoreDownloadDataCallback extends IDataCallback.Stub {
    final IQueryDataCallback dataCallback;
    final DownloadServerImpl downloadServer;

    RealRequestAppStoreDownloadDataCallback(DownloadServerImpl downloadServerImpl, IQueryDataCallback iQueryDataCallback) {
        this.downloadServer = downloadServerImpl;
        this.dataCallback = iQueryDataCallback;
    }

    @Override
    public void onDataResponse(int dataType, String queryValue) {
        Logger.debug("DownloadServerImpl", "realRequestAppStoreDownloadInfo onDataResponse dataType:" + dataType + ", queryValue:" + queryValue + ", dataCallback is null:" + (this.dataCallback == null));
        // With no client callback, the response is only logged and goes nowhere else.
        if (this.dataCallback != null) {
            this.dataCallback.onDataResponse(dataType, queryValue);
        }
    }
}
