/*
 * After a connection attempt to the download service, requests the status of the captured package
 * through the server, either directly or posted to a handler.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class RequestPackageStatusCallback implements IServerConnectCallback {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final PackageData packageData;

    RequestPackageStatusCallback(DownloadServerImpl downloadServerImpl, Handler handler, PackageData packageData) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.packageData = packageData;
    }

    @Override
    public void onCallback(int connectState, String errorMessage) {
        // States other than 1 are only logged. No status request is made and no one is notified.
        if (connectState == 1) {
            if (this.handler != null) {
                this.handler.post(new RequestPackageStatusPostRunnable(this));
            } else {
                this.downloadServer.realRequestPackageStatus(this.packageData);
            }
        } else {
            Logger.error("DownloadServerImpl", "requestPackageStatus connectService fail");
        }
    }
}
