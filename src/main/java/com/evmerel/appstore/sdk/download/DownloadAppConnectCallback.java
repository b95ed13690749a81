/*
 * Starts a download once the service connection attempt reports back. On status 1 the real
 * download runs: it is posted to the Handler if one was given, and called directly otherwise. Any
 * other status is only logged, because this class holds no caller callback to notify.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class DownloadAppConnectCallback implements IServerConnectCallback {
    final Handler handler;
    final PackageData packageData;
    final DownloadServerImpl server;

    DownloadAppConnectCallback(DownloadServerImpl downloadServerImpl, Handler handler, PackageData packageData) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.packageData = packageData;
    }

    @Override
    public void onCallback(int statusCode, String msg) {
        if (statusCode == 1) {
            if (this.handler != null) {
                this.handler.post(new DownloadAppPostTask(this));
            } else {
                this.server.realDownloadApp(this.packageData);
            }
        } else {
            Logger.error("DownloadServerImpl", "downloadApp connectService fail");
        }
    }
}
