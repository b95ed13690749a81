/*
 * After a connection attempt to the download service, opens the app detail for the captured
 * package data through the server. This runs either at once on the notifying thread or posted to a
 * handler.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class JumpAppDetailCallback implements IServerConnectCallback {
    final PackageData packageData;
    final DownloadServerImpl downloadServer;
    final Handler handler;

    JumpAppDetailCallback(DownloadServerImpl downloadServerImpl, Handler handler, PackageData packageData) {
        this.downloadServer = downloadServerImpl;
        this.handler = handler;
        this.packageData = packageData;
    }

    @Override
    public void onCallback(int connectState, String errorMessage) {
        // States other than 1 end in a log entry only, and the detail request is dropped.
        if (connectState == 1) {
            if (this.handler != null) {
                this.handler.post(new JumpAppDetailPostRunnable(this));
            } else {
                this.downloadServer.realJumpAppDetail(this.packageData);
            }
        } else {
            Logger.error("DownloadServerImpl", "jumpAppDetail connectService fail");
        }
    }
}
