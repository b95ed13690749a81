/*
 * Posted by SupportDecodeConnectCallback after a successful connect, it runs the decode-support
 * query on that Handler's thread with the stored callback.
 */
package com.evmerel.appstore.sdk.install;

public class ConnectedSupportDecodeRunnable implements Runnable {

    final SupportDecodeConnectCallback request;

    ConnectedSupportDecodeRunnable(SupportDecodeConnectCallback request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.installer.querySupportDecode(request.queryCallback);
    }
}
