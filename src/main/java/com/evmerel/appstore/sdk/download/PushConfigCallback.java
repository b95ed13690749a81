/*
 * Binder receiver for the reply to a push config request. It hands the reply to the SDK caller's
 * callback.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class PushConfigCallback extends IDataCallback.Stub {
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    PushConfigCallback(DownloadServerImpl downloadServerImpl, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.callback = queryDataCallback;
    }

    /**
     * Logs the type, the value and whether a callback exists, then forwards both unchanged. When
     * the callback is null the reply is only logged.
     */
    @Override
    public void onDataResponse(int dataType, String respValue) {
        Logger.debug("DownloadServerImpl", "realRequestPushConfig onDataResponse dataType:" + dataType + ", queryValue:" + respValue + ", dataCallback is null:" + (this.callback == null));
        if (this.callback != null) {
            this.callback.onDataResponse(dataType, respValue);
        }
    }
}
