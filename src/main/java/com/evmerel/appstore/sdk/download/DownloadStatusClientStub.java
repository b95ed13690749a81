/*
 * Binder stub through which the remote service pushes package status changes. Each push is fanned
 * out to every callback currently held in the server's statusCallbacks map. The map's keys only
 * serve to look up callbacks and are never passed on to them.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.sdk.core.IDownloadCallback;
import com.evmerel.appstore.sdk.utils.Logger;

import java.util.Iterator;

public class DownloadStatusClientStub extends IClientInterface.Stub {
    final DownloadServerImpl downloadServer;

    DownloadStatusClientStub(DownloadServerImpl downloadServerImpl) {
        this.downloadServer = downloadServerImpl;
    }

    @Override
    public void syncPackageStatus(String packageName, int status) {
        try {
            // An empty map means nothing is registered, so the push is ignored.
            if (!this.downloadServer.statusCallbacks.isEmpty()) {
                Iterator it = this.downloadServer.statusCallbacks.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    IDownloadCallback downloadCallback = this.downloadServer.statusCallbacks.get(key);
                    // Null values in the map are skipped rather than invoked.
                    if (downloadCallback != null) {
                        downloadCallback.syncPackageStatus(packageName, status);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the iteration or from a callback is caught here. This also ends
            // delivery to the callbacks not yet reached.
            Logger.error("DownloadServerImpl", "registerDownloadStatusCallBack syncPackageStatus", e);
        }
    }

    @Override
    public void syncPackageStatusBrowser(String packageName, int status, String key) {
        try {
            if (!this.downloadServer.statusCallbacks.isEmpty()) {
                Iterator it = this.downloadServer.statusCallbacks.keySet().iterator();
                while (it.hasNext()) {
                    String key2 = (String) it.next();
                    IDownloadCallback downloadCallback = this.downloadServer.statusCallbacks.get(key2);
                    if (downloadCallback != null) {
                        // The key parameter from the service is forwarded as is. key2, the map
                        // key, only selects which callback to call.
                        downloadCallback.syncPackageStatusBrowser(packageName, status, key);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("DownloadServerImpl", "registerDownloadStatusCallBack syncPackageStatus", e);
        }
    }
}
