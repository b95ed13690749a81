/*
 * Runs, on the Handler thread InstallConnectCallback posts it to, the install that callback stored
 * once the assist service has connected.
 */
package com.evmerel.appstore.sdk.install;

public class ConnectedInstallRunnable implements Runnable {

    final InstallConnectCallback request;

    ConnectedInstallRunnable(InstallConnectCallback request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.installer.realInstallApp(request.packageName, request.replace, request.statisticsParam, request.queryCallback);
    }
}
