/*
 * Receives package status changes from the service over Binder and relays each change to the
 * SDK-side callbacks held in the server's progressCallbacks map.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class PackageStatusForwarder extends IDownloadCallback.Stub {
    final DownloadServerImpl server;

    PackageStatusForwarder(DownloadServerImpl downloadServerImpl) {
        this.server = downloadServerImpl;
    }

    /**
     * Null values in the map are skipped. An exception thrown during iteration or inside a
     * callback is logged, and callbacks not yet reached miss that change.
     */
    @Override
    public void onPackageStatusChange(int code, DownloadPackageData downloadPackageData) {
        try {
            // Forward the status change to every registered SDK-side callback
            if (!this.server.progressCallbacks.isEmpty()) {
                for (String key : this.server.progressCallbacks.keySet()) {
                    // This is the SDK's own IDownloadCallback type, not the Binder interface this
                    // class extends.
                    com.evmerel.appstore.sdk.core.IDownloadCallback downloadCallback = this.server.progressCallbacks.get(key);
                    if (downloadCallback != null) {
                        downloadCallback.onPackageStatusChange(code, downloadPackageData);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("DownloadServerImpl", "registerDownloadProgressCallback onPackageStatusChange", e);
        }
    }
}
