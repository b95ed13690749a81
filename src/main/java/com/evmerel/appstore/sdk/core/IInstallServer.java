package com.evmerel.appstore.sdk.core;

import android.content.Context;
import android.os.Handler;

/**
 * The install side of AppStore, served by InstallServerImpl.
 */
public interface IInstallServer {
    void closeService(Context context);

    /**
     * Answers through IServerConnectCallback with 1 or 2.
     */
    void connectService(Context context, IServerConnectCallback connectCallback);

    /**
     * installAppWithResult takes the same arguments but gives its result as a return value instead
     * of through queryCallback.
     */
    void installApp(String packageName, boolean replace, String statisticsParam, Handler handler, IQueryDataCallback queryCallback);

    int installAppWithResult(String packageName, boolean replace, String statisticsParam, Handler handler);

    boolean isConnectedService();

    void isSupportDecode(Handler handler, IQueryDataCallback queryCallback);
}
