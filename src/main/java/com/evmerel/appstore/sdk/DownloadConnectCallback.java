/*
 * Receives the download-service connection result that AppStore.connectService requests, and only
 * writes its code and message to the debug log.
 */
package com.evmerel.appstore.sdk;

import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class DownloadConnectCallback implements IServerConnectCallback {

    final AppStore appStore;

    DownloadConnectCallback(AppStore appStore) {
        this.appStore = appStore;
    }

    @Override
    public void onCallback(int i, String str) {
        Logger.debug("AppStore", "connectDownloadService code:" + i + ",msg:" + str);
    }
}
