/*
 * After a connection attempt to the download service, starts the app search for the captured
 * search data through the server. It runs directly when no handler was given, or on the handler's
 * thread otherwise.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.SearchData;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class JumpSearchAppCallback implements IServerConnectCallback {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final SearchData searchData;

    JumpSearchAppCallback(DownloadServerImpl downloadServerImpl, Handler handler, SearchData searchData) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.searchData = searchData;
    }

    @Override
    public void onCallback(int connectState, String errorMessage) {
        // Only state 1 proceeds. Every other state is logged and the search request is dropped.
        if (connectState == 1) {
            if (this.handler != null) {
                this.handler.post(new JumpSearchPostRunnable(this));
            } else {
                this.downloadServer.realJumpSearchApp(this.searchData);
            }
        } else {
            Logger.error("DownloadServerImpl", "jumpSearchApp connectService fail");
        }
    }
}
