/*
 * Forwards app-store requests to a bound download service reached through the
 * DownloadServiceConnection singleton: downloads, status and progress queries, detail and search
 * jumps, and listener registration. Most public methods either post a task Runnable to the
 * supplied Handler or, when no Handler is given, call a package-private *WhenConnected method on
 * the calling thread. Each *WhenConnected method calls its real* counterpart at once if the
 * service is bound. Otherwise it starts a bind through appContext with a connect callback that
 * carries the same arguments, or only logs when appContext is null. The real* methods make the
 * remote call, wrapping the caller's IQueryDataCallback in a per-query callback object, and log
 * any exception thrown by that call instead of passing it on.
 */
package com.evmerel.appstore.sdk.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.openinterface.SearchData;
import com.evmerel.appstore.sdk.core.IDownloadCallback;
import com.evmerel.appstore.sdk.core.IDownloadServer;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connection state, bind timeout and the bound service come from one DownloadServiceConnection
 * singleton, so every instance shares them. Only appContext and the two listener maps belong to a
 * single instance.
 */
public class DownloadServerImpl implements IDownloadServer {
    private static final String TAG = "DownloadServerImpl";
    /**
     * Holds the application context rather than the caller's context, so an Activity is not kept
     * alive. Stays null when the constructor gets null; then every unconnected request only logs
     * and returns without binding.
     */
    Context appContext = null;
    /**
     * Status listeners keyed by the tag built in registerDownloadCallback. They are added or
     * removed together with progressCallbacks by handleDownloadCallback.
     */
    final ConcurrentHashMap<String, IDownloadCallback> statusCallbacks = new ConcurrentHashMap<>();
    /**
     * Progress listeners under the same tags as statusCallbacks; the two maps are always changed
     * as a pair when the service is bound.
     */
    final ConcurrentHashMap<String, IDownloadCallback> progressCallbacks = new ConcurrentHashMap<>();

    /**
     * A null context is only logged, not rejected, so later calls must cope with a null
     * appContext.
     */
    public DownloadServerImpl(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        } else {
            Logger.e(TAG, "DownloadServerImpl context is null");
        }
    }

    @Override
    public boolean isConnectedService() {
        // Every *WhenConnected method uses this check to choose between calling the service
        // directly and binding first.
        return DownloadServiceConnection.getInstance().isConnected();
    }

    @Override
    public void setWaitConnectTimeout(int waitTime) {
        // Changes the singleton's timeout, so the new value applies to every instance, not just
        // this one.
        DownloadServiceConnection.getInstance().setTimeout(waitTime);
    }

    @Override
    public void closeService(Context context) {
        // Unbinds only while the service reports connected; when it is not bound, nothing is
        // unbound.
        if (isConnectedService()) {
            Logger.e(TAG, "closeService");
            if (context != null) {
                // A context passed in wins over the stored one; when both are null, nothing is
                // unbound even if connected.
                context.getApplicationContext().unbindService(DownloadServiceConnection.getInstance());
            } else if (appContext != null) {
                appContext.unbindService(DownloadServiceConnection.getInstance());
            }
        }
    }

    @Override
    public String getDomainData() {
        // Starts as the empty string and stays so on every failure path, so callers get "" rather
        // than null.
        String domain = "";
        try {
            if (isConnectedService()) {
                // When already bound, this is a direct synchronous call to the service with
                // request type 1 and no argument.
                domain = DownloadServiceConnection.getInstance().getService().appDataRequest(1, null);
            } else if (appContext != null) {
                // The latch and the one-element array are handed to DomainCheckCallback so that a
                // result produced on another thread can be read here after the bind.
                final CountDownLatch latch = new CountDownLatch(1);
                // A one-element array lets the callback write a value back, because a local String
                // cannot be reassigned from inside another object.
                final String[] result = {""};
                IServerConnectCallback mConnectCallback = new DomainCheckCallback(this, result, latch);
                connectService(appContext, mConnectCallback);
                //等待三秒
                latch.await(3, TimeUnit.SECONDS);
                // If appContext is null and the service is not bound, neither branch runs and ""
                // is returned without any bind attempt.
                domain = result[0];
            }
        } catch (Exception e) {
            // Covers an interrupted wait as well as a failing remote call; in both cases the
            // method returns whatever domain held at that moment.
            Logger.e(TAG, "getDomainData call error：", e);
        }
        return domain;
    }

    @Override
    public int downloadApp(PackageData data, Handler handler) {
        // 1 is returned whenever a Handler is given, because posting happens before any connection
        // or download outcome is known.
        int result = 1;
        if (handler != null) {
            // The Runnable runs later on the Handler's thread, so this method returns before the
            // download request is sent.
            final Runnable downloadRunnable = new PackageDataRunnable(this, data, handler);
            handler.post(downloadRunnable);
        } else {
            // Without a Handler the result comes from tryDownloadApp, so it can be 2 when there is
            // neither a bound service nor a stored context.
            result = tryDownloadApp(data, null);
        }
        Logger.i(TAG, "downloadApp call result：" + result);
        return result;
    }

    @Override
    public void queryDetailPackageStatus(String packageName, Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            // With a Handler the query runs later on that Handler's thread; without one it runs on
            // the caller's thread and may start a bind from there.
            final Runnable queryDetailRunnable = new DownloadQueryTask(this, packageName, handler, queryDataCallback);
            handler.post(queryDetailRunnable);
        } else {
            // The null Handler is passed on to the connect callback if a bind is needed.
            queryPauseDetailStatusWhenConnected(packageName, null, queryDataCallback);
        }
    }

    @Override
    public void requestBrowserDownloadInfo(Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable downloadInfoRunnable = new QueryPauseDetailRunnable(this, handler, queryDataCallback);
            handler.post(downloadInfoRunnable);
        } else {
            // An empty package name is later sent for this query, since the request concerns no
            // single package.
            requestBrowserDownloadInfoWhenConnected(null, queryDataCallback);
        }
    }

    @Override
    public void jumpAppDetail(PackageData data, Handler handler) {
        if (handler != null) {
            final Runnable jumpDetailRunnable = new PackageRequestRunnable(this, data, handler);
            handler.post(jumpDetailRunnable);
        } else {
            jumpAppDetailWhenConnected(data, null);
        }
    }

    @Override
    public void requestPackageStatus(PackageData data, Handler handler) {
        if (handler != null) {
            final Runnable queryPackageRunnable = new PackageInfoRunnable(this, data, handler);
            handler.post(queryPackageRunnable);
        } else {
            // Fire-and-forget: no callback is taken, and any answer arrives only through listeners
            // registered earlier.
            requestPackageStatusWhenConnected(data, null);
        }
    }

    @Override
    public void requestDownloadStatus(String packageName, Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable downloadStatusRunnable = new DownloadProgressRequestTask(this, packageName, handler, queryDataCallback);
            handler.post(downloadStatusRunnable);
        } else {
            requestDownloadStatusWhenConnected(packageName, null, queryDataCallback);
        }
    }

    @Override
    public void cancelDownload(PackageData data, Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable cancelDownloadRunnable = new PackageDownloadTask(this, data, handler, queryDataCallback);
            handler.post(cancelDownloadRunnable);
        } else {
            cancelDownloadAppWhenConnected(data, null, queryDataCallback);
        }
    }

    @Override
    public void jumpSearchApp(SearchData searchData, Handler handler) {
        if (handler != null) {
            final Runnable searchAccordDataRunnable = new JumpSearchAppRunnable(this, searchData, handler);
            handler.post(searchAccordDataRunnable);
        } else {
            jumpSearchAppWhenConnected(searchData, null);
        }
    }

    @Override
    public void requestDownloadInfo(Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable downloadInfoRunnable = new QueryDownloadInfoRunnable(this, handler, queryDataCallback);
            handler.post(downloadInfoRunnable);
        } else {
            // Reaches query type 5 through realRequestAppStoreDownloadInfo.
            requestAppStoreDownloadInfoWhenConnected(null, queryDataCallback);
        }
    }

    @Override
    public void connectService(Context context, IServerConnectCallback callback) {
        // Each bind goes through the shared singleton with the given callback.
        DownloadServiceConnection.getInstance().connectService(context, callback);
    }

    @Override
    public void requestVCardFree(Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable vCardFreeRunnable = new ServiceQueryTask(this, handler, queryDataCallback);
            handler.post(vCardFreeRunnable);
        } else {
            requestVCardFreeWhenConnected(null, queryDataCallback);
        }
    }

    @Override
    public void supportDownload(Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable supportDownloadRunnable = new SupportQueryTask(this, handler, queryDataCallback);
            handler.post(supportDownloadRunnable);
        } else {
            supportDownloadWhenConnected(null, queryDataCallback);
        }
    }

    @Override
    public void requestDownloadProgress(String packageName, Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable progressRunnable = new QueryAppInfoRunnable(this, packageName, handler, queryDataCallback);
            handler.post(progressRunnable);
        } else {
            requestDownloadProgressWhenConnected(packageName, null, queryDataCallback);
        }
    }

    @Override
    public void requestPushConfig(String packageName, Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable pushConfigRunnable = new AppStoreQueryTask(this, packageName, handler, queryDataCallback);
            handler.post(pushConfigRunnable);
        } else {
            requestPushConfigWhenConnected(packageName, null, queryDataCallback);
        }
    }

    @Override
    public void registerDownloadCallback(String packageName, Handler handler, IDownloadCallback downloadCallback) {
        if (handler != null) {
            final Runnable callBackRunnable = new DownloadTagRegisterTask(this, packageName, downloadCallback, handler);
            handler.post(callBackRunnable);
        } else {
            // Tags combine the host package and the target package; for host "a.b" and target
            // "x.y" the tag is "a.b_x.y_download_tag". The same format must be used to unregister,
            // or removal misses the entry.
            String tag = appContext.getPackageName() + "_" + packageName + "_download_tag";
            // registerWay 0 means add; the register methods treat any other value as remove.
            handleDownloadCallback(tag, downloadCallback, 0, null);
        }
    }

    @Override
    public void unregisterDownloadCallback(String packageName, Handler handler) {
        if (handler != null) {
            final Runnable callBackRunnable = new DownloadTagRunnable(this, packageName, handler);
            handler.post(callBackRunnable);
        } else {
            String tag = appContext.getPackageName() + "_" + packageName + "_download_tag";
            // A null callback is enough for removal, because with registerWay 1 the maps only
            // remove by tag and never store the value.
            handleDownloadCallback(tag, null, 1, null);
        }
    }

    @Override
    public void supportMultipleDownload(Handler handler, IQueryDataCallback queryDataCallback) {
        if (handler != null) {
            final Runnable supportMultipleDownloadRunnable = new SupportMultipleQueryTask(this, handler, queryDataCallback);
            handler.post(supportMultipleDownloadRunnable);
        } else {
            supportMultipleDownloadWhenConnected(null, queryDataCallback);
        }
    }

    @Override
    public void multipleDownload(String source, List<PackageData> dataList, Handler handler) {
        if (handler != null) {
            final Runnable multipleDownloadRunnable = new MultipleDownloadRunnable(this, source, dataList, handler);
            handler.post(multipleDownloadRunnable);
        } else {
            multipleDownloadWhenConnected(source, dataList, null);
        }
    }

    @Override
    public void cancelMultipleDownload(String source, List<PackageData> dataList, Handler handler) {
        if (handler != null) {
            final Runnable cancelMultipleDownloadRunnable = new MultipleDownloadSyncRunnable(this, source, dataList, handler);
            handler.post(cancelMultipleDownloadRunnable);
        } else {
            cancelMultipleDownloadWhenConnected(source, dataList, null);
        }
    }

    /**
     * Returns 1 when the request was sent or a bind was started, and 2 only when the service is
     * not bound and there is no appContext to bind with.
     */
    int tryDownloadApp(PackageData data, Handler handler) {
        int result = 1;
        if (isConnectedService()) {
            realDownloadApp(data);
        } else if (appContext != null) {
            // The PackageData is held by the connect callback, so the download is sent only after
            // the bind completes.
            IServerConnectCallback mConnectCallback = new DownloadAppConnectCallback(this, handler, data);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "downloadApp context is null");
            result = 2;
        }
        return result;
    }

    /**
     * Builds a one-element JSON array with a single default "0" entry for a known query type. Type
     * 3 gives [{"isVCardUser":"0"}], types 4 and 6 both give [{"isSupportSilentDownload":"0"}],
     * and any other type gives "".
     */
    String getDefaultResultInfo(int type) {
        JSONObject resultInfo = new JSONObject();
        String key = "";
        switch (type) {
            case 3:
                key = "isVCardUser";
                break;
            case 4:
            case 6:
                key = "isSupportSilentDownload";
                break;
            default:
                break;

        }
        // An empty key means an unknown type, so nothing is put and the length check below yields
        // "".
        if (!TextUtils.isEmpty(key)) {
            try {
                resultInfo.put(key, "0");
            } catch (Exception e) {
                Logger.e(TAG, "getDefaultResultInfo dataType:" + type, e);
            }
        }
        String result = "";
        if (resultInfo.length() > 0) {
            JSONArray arr = new JSONArray();
            arr.put(resultInfo);
            result = arr.toString();
        }
        Logger.e(TAG, "getDefaultResultInfo result:" + result);
        return result;
    }

    /**
     * Wraps the service's int cancel result as a string in a one-element array; for 0 it yields
     * [{"cancel_status":"0"}].
     */
    String getCancelDownloadResponse(int result) {
        JSONObject resultInfo = new JSONObject();
        try {
            resultInfo.put("cancel_status", String.valueOf(result));
        } catch (Exception e) {
            Logger.e(TAG, "getCancelDownloadResponse", e);
        }

        String strResult = "";
        // The object is empty only if put threw; the method then returns "" instead of "[{}]".
        if (resultInfo.length() > 0) {
            JSONArray arr = new JSONArray();
            arr.put(resultInfo);
            strResult = arr.toString();
        }
        Logger.e(TAG, "getCancelDownloadResponse result:" + strResult);
        return strResult;
    }

    /**
     * Registers or unregisters the same listener for both status and progress under one tag. When
     * no service is bound, the same tag, listener and mode are carried through a bind by
     * HandleDownloadCallback.
     */
    final void handleDownloadCallback(final String tag, final IDownloadCallback downloadCallback, final int registerWay, final Handler handler) {
        if (isConnectedService()) {
            // Status comes first, then progress; each step catches only its own remote failure, so
            // one can succeed while the other fails.
            registerDownloadStatusCallBack(tag, downloadCallback, registerWay);
            registerDownloadProgressCallback(tag, downloadCallback, registerWay);
        } else if (appContext != null) {
            // The Handler may be null here, as registerDownloadCallback passes null on its direct
            // path.
            IServerConnectCallback mConnectCallback = new HandleDownloadCallback(this, handler, tag, downloadCallback, registerWay);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "handleDownloadCallback context is null");
        }
    }

    void requestDownloadProgressWhenConnected(String pkgName, Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            realRequestDownloadProgress(pkgName, callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new DownloadProgressCallback2(this, handler, pkgName, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestDownloadProgress context is null");
        }
    }

    void requestBrowserDownloadInfoWhenConnected(Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            // The browser query takes no package, so an empty name is sent as type 10.
            realRequestBrowserDownloadInfo("", callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new RequestAppStoreDownloadInfoCallback(this, handler, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestAppStoreDownloadInfo context is null");
        }
    }

    final void requestDownloadStatusWhenConnected(String pkgName, Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            realRequestDownloadStatus(pkgName, callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new DownloadStatusConnectCallback(this, handler, pkgName, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestDownloadStatus context is null");
        }
    }

    void requestVCardFreeWhenConnected(Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            // An empty package name goes with query type 3, the same number that
            // getDefaultResultInfo maps to the isVCardUser key.
            realRequestVCardFree("", callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new VCardFreeConnectCallback(this, handler, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestVCardFree context is null");
        }
    }

    final void requestPushConfigWhenConnected(String pkgName, Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            realRequestPushConfig(pkgName, callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new PushConfigConnectCallback(this, handler, pkgName, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestPushConfigInfo context is null");
        }
    }

    void supportMultipleDownloadWhenConnected(Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            // Query type 6 uses the same number that getDefaultResultInfo maps to
            // isSupportSilentDownload, as does type 4 in supportDownloadWhenConnected.
            realRequestMultipleDownload("", callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new SupportMultipleDownloadConnectCallback(this, handler, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "supportMultipleDownload context is null");
        }
    }

    void supportDownloadWhenConnected(Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            // This query takes no package name, so realRequestSupportDownload sends "" itself.
            realRequestSupportDownload(callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new SupportDownloadCallback(this, handler, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "supportDownload context is null");
        }
    }

    void cancelDownloadAppWhenConnected(PackageData data, Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            // Cancellation gives a synchronous int from the service, which realCancelDownload
            // turns into JSON for the callback.
            realCancelDownload(data, callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new CancelDownloadConnectCallback(this, handler, data, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "cancelDownloadApp context is null");
        }
    }

    void jumpSearchAppWhenConnected(SearchData data, Handler handler) {
        if (isConnectedService()) {
            realJumpSearchApp(data);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new JumpSearchAppCallback(this, handler, data);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "jumpSearchApp context is null");
        }
    }

    void requestAppStoreDownloadInfoWhenConnected(Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            // Empty package name: query type 5 concerns the whole download list rather than one
            // package.
            realRequestAppStoreDownloadInfo("", callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new AppStoreDownloadInfoConnectCallback(this, handler, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestAppStoreDownloadInfo context is null");
        }
    }

    void requestPackageStatusWhenConnected(PackageData data, Handler handler) {
        if (isConnectedService()) {
            realRequestPackageStatus(data);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new RequestPackageStatusCallback(this, handler, data);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "requestPackageStatus context is null");
        }
    }

    void jumpAppDetailWhenConnected(PackageData data, Handler handler) {
        if (isConnectedService()) {
            realJumpAppDetail(data);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new JumpAppDetailCallback(this, handler, data);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "jumpAppDetail context is null");
        }
    }

    void queryPauseDetailStatusWhenConnected(String pkgName, Handler handler, IQueryDataCallback callback) {
        if (isConnectedService()) {
            realQueryPauseDetailStatus(pkgName, callback);
        } else if (appContext != null) {
            IServerConnectCallback mConnectCallback = new QueryPauseDetailCallback(this, handler, pkgName, callback);
            connectService(appContext, mConnectCallback);
        } else {
            Logger.e(TAG, "queryPauseDetailStatus context is null");
        }
    }

    /**
     * Each real* query method follows the same form: it wraps the caller's callback in a per-type
     * adapter and calls queryPackageInfo with a fixed type number. The answer comes back
     * asynchronously through that adapter.
     */
    final void realRequestPushConfig(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realRequestPushConfig start:");
            PushConfigCallback queryCallback = new PushConfigCallback(this, callback);
            // Query type 7 carries the package name; getService() is not checked for null, so a
            // dropped connection ends in the catch below.
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(7, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestPushConfig", ex);
        }
    }

    final void realRequestVCardFree(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realRequestVCardFree start:");
            VCardFreeCallback queryCallback = new VCardFreeCallback(this, callback);
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(3, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestVCardFree", ex);
        }
    }

    void realRequestSupportDownload(IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "requestSupportDownload start");
            DataResponseCallback queryCallback = new DataResponseCallback(this, callback);
            // The type-4 query always sends an empty package name.
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(4, "", queryCallback);
        } catch (Exception ex) {
            Logger.i(TAG, "requestSupportDownload", ex);
        }
    }

    final void realRequestMultipleDownload(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "requestMultipleDownload start:");
            MultipleDownloadDataCallback queryCallback = new MultipleDownloadDataCallback(this, callback);
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(6, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "requestMultipleDownload", ex);
        }
    }

    /**
     * The local map is updated before the remote call, so the map changes even when the service
     * call then fails.
     */
    void registerDownloadStatusCallBack(String tag, IDownloadCallback downloadCallback, int registerWay) {
        if (registerWay == 0) {
            // ConcurrentHashMap refuses null values, so a listener must be non-null when
            // registering with registerWay 0.
            statusCallbacks.put(tag, downloadCallback);
        } else {
            // Any value other than 0 removes; removing a tag that is absent has no effect.
            statusCallbacks.remove(tag);
        }
        Logger.i(TAG, "registerDownloadStatusCallBack flag:" + registerWay + ", statusHashMap : " + statusCallbacks.size());
        try {
            // A new stub bound to this instance is made for every call, and registerWay is
            // forwarded so the service can add or remove its own entry for the tag.
            DownloadStatusClientStub clientCallback = new DownloadStatusClientStub(this);
            DownloadServiceConnection.getInstance().getService().registerClientCallBack(tag, clientCallback, registerWay);
        } catch (Exception e) {
            Logger.e(TAG, "registerDownloadStatusCallBack ", e);
        }
    }

    void registerDownloadProgressCallback(String tag, IDownloadCallback downloadCallback, int registerWay) {
        if (registerWay == 0) {
            progressCallbacks.put(tag, downloadCallback);
        } else {
            progressCallbacks.remove(tag);
        }
        Logger.i(TAG, "registerDownloadProgressCallback flag:" + registerWay + ", progressHashMap : " + progressCallbacks.size());
        try {
            // The progress stream gets its own forwarder object per call, registered under the
            // same tag as the status stub.
            PackageStatusForwarder downloadStatusCallback = new PackageStatusForwarder(this);
            DownloadServiceConnection.getInstance().getService().registerDownloadCallback(tag, downloadStatusCallback, registerWay);
        } catch (Exception e) {
            Logger.e(TAG, "registerDownloadProgressCallback ", e);
        }
    }

    void realRequestDownloadProgress(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realRequestDownloadProgress start:");
            DownloadProgressCallback queryCallback = new DownloadProgressCallback(this, callback);
            // Query type 1 with a package name; results reach the caller only through
            // DownloadProgressCallback.
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(1, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestDownloadProgress", ex);
        }
    }

    final void realRequestPackageStatus(PackageData data) {
        try {
            Logger.i(TAG, "realRequestPackageStatus start:");
            // appRequest takes a request type and the PackageData; type 3 here is sent without
            // waiting for any result.
            DownloadServiceConnection.getInstance().getService().appRequest(3, data);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestPackageStatus", ex);
        }
    }

    void realJumpAppDetail(PackageData data) {
        try {
            Logger.i(TAG, "realJumpAppDetail start:");
            // Same appRequest channel with type 1; the returned int is not used.
            DownloadServiceConnection.getInstance().getService().appRequest(1, data);
        } catch (Exception ex) {
            Logger.e(TAG, "realJumpAppDetail", ex);
        }
    }

    void realJumpSearchApp(SearchData data) {
        try {
            Logger.i(TAG, "realJumpSearchApp start:");
            // Search requests use their own service method rather than appRequest.
            DownloadServiceConnection.getInstance().getService().searchAppAccordData(data);
        } catch (Exception ex) {
            Logger.e(TAG, "realJumpSearchApp", ex);
        }
    }

    void realRequestDownloadStatus(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realRequestDownloadStatus start:");
            DownloadStatusCallback queryCallback = new DownloadStatusCallback(this, callback);
            // Query type 2 per package, answered asynchronously through DownloadStatusCallback.
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(2, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestDownloadStatus", ex);
        }
    }

    void realDownloadApp(PackageData data) {
        try {
            Logger.i(TAG, "realDownloadApp start:");
            // Marks the request with is_open_sdk "1" only when the key is missing or empty, so a
            // value the caller set is kept. This changes the caller's PackageData in place.
            if (data != null && TextUtils.isEmpty(data.mThirdParams.get("is_open_sdk"))) {
                data.mThirdParams.put("is_open_sdk", "1");
            }
            // Type 2 starts the download; a null data is passed as is.
            DownloadServiceConnection.getInstance().getService().appRequest(2, data);
        } catch (Exception ex) {
            Logger.e(TAG, "realDownloadApp", ex);
        }
    }

    private void realRequestBrowserDownloadInfo(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realRequestAppStoreDownloadInfo start:");
            RealRequestAppStoreDownloadDataCallback queryCallback = new RealRequestAppStoreDownloadDataCallback(this, callback);
            // Query type 10, through a different adapter from the type-5 query that
            // realRequestAppStoreDownloadInfo makes.
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(10, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestAppStoreDownloadInfo", ex);
        }
    }

    void realRequestAppStoreDownloadInfo(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realRequestAppStoreDownloadInfo start:");
            AppStoreDownloadInfoCallback queryCallback = new AppStoreDownloadInfoCallback(this, callback);
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(5, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realRequestAppStoreDownloadInfo", ex);
        }
    }

    void realQueryPauseDetailStatus(String pkgName, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realQueryPauseDetailStatus start:");
            RealQueryPauseDetailDataCallback queryCallback = new RealQueryPauseDetailDataCallback(this, callback);
            // Query type 9 per package.
            DownloadServiceConnection.getInstance().getService().queryPackageInfo(9, pkgName, queryCallback);
        } catch (Exception ex) {
            Logger.e(TAG, "realQueryPauseDetailStatus", ex);
        }
    }

    void realCancelDownload(PackageData data, IQueryDataCallback callback) {
        try {
            Logger.i(TAG, "realCancelDownload start:");
            // Unlike the queries, cancellation is synchronous: the service returns an int at once.
            int cancelResult = DownloadServiceConnection.getInstance().getService().appRequest(5, data);
            Logger.i(TAG, "realCancelDownload result:" + cancelResult);
            // Without a callback the cancel still happens, and its result is only logged.
            if (callback != null) {
                String result = getCancelDownloadResponse(cancelResult);
                // The response is delivered with data type 8 on the same thread, before this
                // method returns.
                callback.onDataResponse(8, result);
            }
        } catch (Exception ex) {
            Logger.e(TAG, "realCancelDownload", ex);
        }
    }

    void realMultipleDownload(String source, List<PackageData> data) {
        try {
            Logger.i(TAG, "realMultipleDownload start:");
            if (data != null) {
                for (PackageData item : data) {
                    // Null items are skipped but stay in the list sent to the service; each other
                    // item gets is_open_sdk "1" unless it already has a value.
                    if (item != null && TextUtils.isEmpty(item.mThirdParams.get("is_open_sdk"))) {
                        item.mThirdParams.put("is_open_sdk", "1");
                    }
                }
            }
            // The first argument "1" selects a batch download, and "2" in
            // realCancelMultipleDownload selects a batch cancel, with the same source and list
            // form.
            DownloadServiceConnection.getInstance().getService().multipleAppRequest("1", source, data);
        } catch (Exception ex) {
            Logger.e(TAG, "realMultipleDownload", ex);
        }
    }

    void realCancelMultipleDownload(String source, List<PackageData> data) {
        try {
            Logger.i(TAG, "realCancelMultipleDownload start:");
            // Items are not marked with is_open_sdk on cancel; the list goes as given.
            DownloadServiceConnection.getInstance().getService().multipleAppRequest("2", source, data);
        } catch (Exception ex) {
            Logger.e(TAG, "realCancelMultipleDownload", ex);
        }
    }

    void multipleDownloadWhenConnected(String source, List<PackageData> data, Handler handler) {
        if (isConnectedService()) {
            realMultipleDownload(source, data);
        } else if (appContext != null) {
            // Source and list are held by the connect callback, so changes to the list before the
            // bind completes can affect what is sent.
            IServerConnectCallback connectCallback = new MultipleDownloadConnectCallback(this, handler, source, data);
            connectService(appContext, connectCallback);
        } else {
            Logger.e(TAG, "multipleDownload context is null");
        }
    }

    void cancelMultipleDownloadWhenConnected(String source, List<PackageData> dataList, Handler handler) {
        if (isConnectedService()) {
            realCancelMultipleDownload(source, dataList);
        } else if (appContext != null) {
            // Same bind-then-send flow as multipleDownloadWhenConnected, but the callback ends in
            // the cancel request.
            IServerConnectCallback connectCallback = new CancelMultipleDownloadConnectCallback(this, handler, source, dataList);
            connectService(appContext, connectCallback);
        } else {
            Logger.e(TAG, "cancelMultipleDownload context is null");
        }
    }
}
