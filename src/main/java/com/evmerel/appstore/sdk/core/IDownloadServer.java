package com.evmerel.appstore.sdk.core;

import android.content.Context;
import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.openinterface.SearchData;

import java.util.List;

/**
 * The download side of AppStore, served by DownloadServerImpl.
 */
public interface IDownloadServer {
    boolean isConnectedService();

    void setWaitConnectTimeout(int waitTime);

    void closeService(Context context);

    String getDomainData();

    /**
     * Gives its result as an int return value, where the query calls answer through
     * IQueryDataCallback.
     */
    int downloadApp(PackageData data, Handler handler);

    void queryDetailPackageStatus(String packageName, Handler handler, IQueryDataCallback queryDataCallback);

    void requestBrowserDownloadInfo(Handler handler, IQueryDataCallback queryDataCallback);

    void jumpAppDetail(PackageData data, Handler handler);

    void requestPackageStatus(PackageData data, Handler handler);

    void requestDownloadStatus(String packageName, Handler handler, IQueryDataCallback queryDataCallback);

    void cancelDownload(PackageData data, Handler handler, IQueryDataCallback queryDataCallback);

    void jumpSearchApp(SearchData searchData, Handler handler);

    void requestDownloadInfo(Handler handler, IQueryDataCallback queryDataCallback);

    /**
     * Answers through IServerConnectCallback with code 1 "success" or 2 "connect_fail".
     */
    void connectService(Context context, IServerConnectCallback callback);

    void requestVCardFree(Handler handler, IQueryDataCallback queryDataCallback);

    void supportDownload(Handler handler, IQueryDataCallback queryDataCallback);

    void requestDownloadProgress(String packageName, Handler handler, IQueryDataCallback queryDataCallback);

    void requestPushConfig(String packageName, Handler handler, IQueryDataCallback queryDataCallback);

    /**
     * Registration is keyed by package name, and unregisterDownloadCallback takes the same name.
     */
    void registerDownloadCallback(String packageName, Handler handler, IDownloadCallback downloadCallback);

    void unregisterDownloadCallback(String packageName, Handler handler);

    void supportMultipleDownload(Handler handler, IQueryDataCallback queryDataCallback);

    /**
     * multipleDownload and cancelMultipleDownload take the same source and package list. The
     * result comes back on the Handler, not a callback.
     */
    void multipleDownload(String source, List<PackageData> dataList, Handler handler);

    void cancelMultipleDownload(String source, List<PackageData> dataList, Handler handler);
}
