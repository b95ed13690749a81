package com.evmerel.appstore.sdk.core;

/**
 * Result of binding an app store service: code 1 "success", 2 "connect_fail".
 */
public interface IServerConnectCallback {
    /**
     * msg is the text that goes with the code, such as "connect_fail".
     */
    void onCallback(int code, String msg);
}
