/*
 * Fetches one data value from the bound download service once a connection attempt completes. It
 * stores the value in the first slot of a shared array and counts down a latch so that a waiting
 * thread can read it.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

import java.util.concurrent.CountDownLatch;

public class DomainCheckCallback implements IServerConnectCallback {
    final CountDownLatch latch;
    final DownloadServerImpl downloadServer;
    final String[] results;

    DomainCheckCallback(DownloadServerImpl downloadServerImpl, String[] results, CountDownLatch countDownLatch) {
        this.downloadServer = downloadServerImpl;
        this.results = results;
        this.latch = countDownLatch;
    }

    @Override
    public void onCallback(int serviceState, String errorMessage) {
        if (serviceState == 1) {
            try {
                // Calls appDataRequest with type 1 and a null argument. The caller must supply an
                // array of at least one element. If the state is not 1 or the call throws,
                // results[0] keeps its earlier value.
                this.results[0] = DownloadServiceConnection.getInstance().getService().appDataRequest(1, null);
            } catch (Exception e) {
                Logger.error("DownloadServerImpl", "domainCheck connect error：", e);
            }
        }
        // Always release the waiting thread, whether or not the request succeeded
        this.latch.countDown();
    }
}
