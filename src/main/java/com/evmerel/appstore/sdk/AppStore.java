/*
 * Exposes one process-wide facade over two backend servers, one for installs and one for
 * downloads, which init or initForSDK creates and nearly every other method then uses. Public
 * calls forward to the matching server method and do nothing, or return a fixed fallback value,
 * while that server has not been created, so calls made before initialization are dropped without
 * notice. Overloads without a Handler pass null through to the server. Besides forwarding, it
 * builds the launch intent for the store's detail page from PackageData and caller parameters, and
 * relays install-complete notifications to one registered listener.
 */
package com.evmerel.appstore.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.openinterface.SearchData;
import com.evmerel.appstore.sdk.download.DownloadServerImpl;
import com.evmerel.appstore.sdk.install.InstallServerImpl;
import com.evmerel.appstore.sdk.core.DownloadServerListener;
import com.evmerel.appstore.sdk.core.IDownloadCallback;
import com.evmerel.appstore.sdk.core.IDownloadServer;
import com.evmerel.appstore.sdk.core.IInstallServer;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.core.InstallCompleteListener;
import com.evmerel.appstore.sdk.utils.Logger;
import com.evmerel.appstore.sdk.utils.ServiceListenerManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AppStore {
    private static final String TAG = "AppStore";
    /**
     * Created by the first init or initForSDK and never cleared afterwards; every install-related
     * call checks it for null.
     */
    private IInstallServer mInstallServer;
    /**
     * Created by the first init or initForSDK and never cleared afterwards; every download-related
     * call checks it for null.
     */
    private IDownloadServer mIDownloadServer;
    /**
     * Application context saved by init or initForSDK; cleanServiceListener reads its package
     * name, so that call needs one of them to have run first.
     */
    private Context mContext;
    /**
     * Set at the end of init so that later init calls return early; initForSDK neither reads nor
     * sets it.
     */
    private boolean mIsInit;
    /**
     * Single listener slot: registering another replaces the previous one, and setPackageData
     * notifies whichever one is held.
     */
    private InstallCompleteListener mCallback;

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private AppStore() {
    }

    /**
     * Asks the install server to bind and report the outcome to the given callback; skipped when
     * no install server exists.
     */
    private void connectInstallService(Context context, IServerConnectCallback iServerConnectCallback) {
        if (mInstallServer != null) {
            mInstallServer.connectService(context, iServerConnectCallback);
        }
    }

    /**
     * Starts both connections with the application context, download first and then install; each
     * result reaches only its callback, which logs it. Called by init unless its flag defers
     * connecting.
     */
    private void connectService(Context context) {
        if (context == null) {
            Logger.info(TAG, "connectService context is null");
            return;
        }
        connectDownloadService(context.getApplicationContext(), new DownloadConnectCallback(this));
        connectInstallService(context.getApplicationContext(), new InstallConnectCallback(this));
    }
    
    /**
     * Packs tracking data into nested JSON in which cost_info is itself a JSON string, not an
     * object. For example, a download URL with ?ad_apk=1 and cp=a in the map yields
     * {"encrypt_param":{"ad_apk":"1","cost_info":"{\"cfrom\":\"204\",\"cp\":\"a\",...}"}}. Absent
     * map keys give null, and org.json drops a key put with null, so they are omitted.
     */
    public static String convertPackageDataToThirdParam(PackageData packageData, HashMap<String, String> hashMap) {
        try {
            // A URL without an ad_apk parameter gives null here, so that key is left out of the
            // result.
            String adApk = Uri.parse(packageData.mDownloadUrl).getQueryParameter("ad_apk");
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("cfrom", String.valueOf(204));
            jsonObject3.put("cp", hashMap.get("cp"));
            jsonObject3.put("cpdps", hashMap.get("cpdps"));
            jsonObject3.put("moduleId", packageData.mModuleId);
            jsonObject3.put("placeCode", hashMap.get("pos_no"));
            jsonObject2.put("ad_apk", adApk);
            jsonObject2.put("cost_info", jsonObject3.toString());
            jsonObject.put("encrypt_param", jsonObject2);
            return jsonObject.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the one shared instance; a fresh process has no servers until init or initForSDK
     * runs.
     */
    public static AppStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Without a download server the callback is never invoked.
     */
    public void cancelDownload(PackageData packageData, Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.cancelDownload(packageData, handler, iQueryDataCallback);
        }
    }

    public void cancelDownload(PackageData packageData, IQueryDataCallback iQueryDataCallback) {
        cancelDownload(packageData, null, iQueryDataCallback);
    }

    public void cancelMultipleDownload(String sdkPackageName, List<PackageData> list) {
        cancelMultipleDownload(sdkPackageName, list, null);
    }

    /**
     * Cancels a batch for the given SDK package; this path takes no callback, so no result comes
     * back through it.
     */
    public void cancelMultipleDownload(String sdkPackageName, List<PackageData> list, Handler handler) {
        if (mIDownloadServer != null) {
            mIDownloadServer.cancelMultipleDownload(sdkPackageName, list, handler);
        }
    }

    /**
     * Removes the listener that init registered under the host package name; mContext must already
     * be set by init or initForSDK.
     */
    public void cleanServiceListener() {
        ServiceListenerManager.getInstance().removeListener(mContext.getPackageName());
    }

    /**
     * Counterpart of initForSDK, removing the listener stored under that SDK package name.
     */
    public void cleanServiceListenerForSdk(String sdkPackageName) {
        ServiceListenerManager.getInstance().removeListener(sdkPackageName);
    }

    /**
     * Only the download server is closed here; closeInstallService handles the install server.
     */
    public void closeDownloadService(Context context) {
        if (mIDownloadServer != null) {
            mIDownloadServer.closeService(context);
        }
    }

    public void closeInstallService(Context context) {
        if (mInstallServer != null) {
            mInstallServer.closeService(context);
        }
    }

    /**
     * Public so that callers who passed true to init can connect later with their own callback.
     */
    public void connectDownloadService(Context context, IServerConnectCallback iServerConnectCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.connectService(context, iServerConnectCallback);
        }
    }

    /**
     * Launches the store detail page directly, without going through the download server.
     */
    public void deepLinkToAppDetail(Context context, PackageData packageData, HashMap<String, String> hashMap) {
        jumpToAppStoreDetail(context, packageData, hashMap);
    }

    /**
     * Returns the server's result code, or 2 when no download server exists yet.
     */
    public int downloadApp(PackageData packageData, Handler handler) {
        if (mIDownloadServer != null) {
            return mIDownloadServer.downloadApp(packageData, handler);
        }
        return 2;
    }

    /**
     * Discards the result code, so callers of this overload cannot see a failure.
     */
    public void downloadApp(PackageData packageData) {
        downloadApp(packageData, null);
    }

    /**
     * Keeps only cpd_download_from from a JSON string. For example {"cpd_download_from":"x","k":1}
     * becomes {"cpd_download_from":"x"}; null, empty or malformed input, or a missing or empty
     * value, returns an empty string.
     */
    public String getCpdDownloadFrom(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                String optString = new JSONObject(str).optString("cpd_download_from");
                if (!TextUtils.isEmpty(optString)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cpd_download_from", optString);
                    return jsonObject.toString();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Synchronous read of domain data from the download server; returns an empty string before
     * initialization.
     */
    public String getDomainSync() {
        if (mIDownloadServer != null) {
            return mIDownloadServer.getDomainData();
        }
        return "";
    }

    /**
     * Runs once per process: creates any missing server, optionally connects both, then registers
     * the listener under the host package name. Passing true as the second argument defers
     * connecting; afterwards only the download service can be connected through a public method.
     */
    public void init(Context context, boolean z, DownloadServerListener downloadServerListener) {
        if (mIsInit) {
            Logger.info(TAG, "init initialized!");
            return;
        }
        Logger.info(TAG, "init start");
        // context must be non-null here, unlike connectService, which tolerates null.
        mContext = context.getApplicationContext();
        if (mInstallServer == null) {
            mInstallServer = new InstallServerImpl(context);
        }
        if (mIDownloadServer == null) {
            mIDownloadServer = new DownloadServerImpl(context);
        }
        if (!z) {
            connectService(context);
        }
        ServiceListenerManager.getInstance().putListener(context.getPackageName(), downloadServerListener);
        Logger.info(TAG, "init end");
        // Set only after every step above has completed; if a step throws, a later init call
        // retries.
        mIsInit = true;
    }

    /**
     * Lighter setup for an embedded SDK: it can run many times, never connects the services
     * itself, and keys the listener by the given SDK package name instead of the host's.
     */
    public void initForSDK(Context context, String sdkPackageName, DownloadServerListener downloadServerListener) {
        mContext = context.getApplicationContext();
        if (mInstallServer == null) {
            mInstallServer = new InstallServerImpl(context);
        }
        if (mIDownloadServer == null) {
            mIDownloadServer = new DownloadServerImpl(context);
        }
        ServiceListenerManager.getInstance().putListener(sdkPackageName, downloadServerListener);
    }

    public void installApp(String sdkPackageName, boolean z, String str, Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mInstallServer != null) {
            mInstallServer.installApp(sdkPackageName, z, str, handler, iQueryDataCallback);
        }
    }

    public void installApp(String sdkPackageName, boolean z, String str, IQueryDataCallback iQueryDataCallback) {
        if (mInstallServer != null) {
            mInstallServer.installApp(sdkPackageName, z, str, null, iQueryDataCallback);
        }
    }

    /**
     * Blocking install that returns the server's result code, or -1100000 when no install server
     * exists.
     */
    public int installAppSync(String sdkPackageName, boolean z, String str) {
        if (mInstallServer != null) {
            return mInstallServer.installAppWithResult(sdkPackageName, z, str, null);
        }
        return -1100000;
    }

    public int installAppSync(String sdkPackageName, boolean z, String str, Handler handler) {
        if (mInstallServer != null) {
            return mInstallServer.installAppWithResult(sdkPackageName, z, str, handler);
        }
        return -1100000;
    }

    /**
     * False before initialization as well as when the server reports no connection.
     */
    public boolean isDownloadServiceConnected() {
        if (mIDownloadServer != null) {
            return mIDownloadServer.isConnectedService();
        }
        return false;
    }

    public boolean isInstallServiceConnected() {
        if (mInstallServer != null) {
            return mInstallServer.isConnectedService();
        }
        return false;
    }

    public void jumpAppDetail(PackageData packageData) {
        jumpAppDetail(packageData, null);
    }

    public void jumpAppDetail(PackageData packageData, Handler handler) {
        if (mIDownloadServer != null) {
            mIDownloadServer.jumpAppDetail(packageData, handler);
        }
    }

    public void jumpSearchApp(SearchData searchData) {
        jumpSearchApp(searchData, null);
    }

    public void jumpSearchApp(SearchData searchData, Handler handler) {
        if (mIDownloadServer != null) {
            mIDownloadServer.jumpSearchApp(searchData, handler);
        }
    }

    public void jumpToAppStoreDetail(Context context, PackageData packageData, HashMap<String, String> hashMap) {
        if (packageData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", packageData.mPackageName).build());
        // Restricting the intent to this package keeps other market handlers from receiving it.
        intent.setPackage("com.evmerel.appstore");
        HashMap hashMap2 = new HashMap();
        hashMap2.put("is_auto_down", "false");
        hashMap2.put("th_name", "vivo_browser");
        hashMap2.put("th_version", Integer.toString(1));
        // third_param is put even when the conversion failed and returned an empty string.
        hashMap2.put("third_param", convertPackageDataToThirdParam(packageData, hashMap));
        // third_st_param is added only when browser_param contains a non-empty cpd_download_from.
        String cpdDownloadFrom = getCpdDownloadFrom(packageData.mThirdParams.get("browser_param"));
        if (!TextUtils.isEmpty(cpdDownloadFrom)) {
            hashMap2.put("third_st_param", cpdDownloadFrom);
        }
        // These four entries are stored even when they are missing from mThirdParams, so the
        // receiver may see null values.
        hashMap2.put("browser_param", packageData.mThirdParams.get("browser_param"));
        hashMap2.put("adx_st_param", packageData.mThirdParams.get("adx_st_param"));
        hashMap2.put("th_channel", packageData.mThirdParams.get("th_channel"));
        hashMap2.put("install_referrer", packageData.mThirdParams.get("install_referrer"));
        String str = packageData.mThirdParams.get("browser_extra_param");
        if (!TextUtils.isEmpty(str)) {
            hashMap2.put("browser_extra_param", str);
        }
        hashMap2.put("is_browser_download", "true");
        // HashMap is Serializable, so the whole map travels as a single extra.
        intent.putExtra("param", hashMap2);
        context.startActivity(intent);
    }

    public void multipleDownload(String sdkPackageName, List<PackageData> list) {
        multipleDownload(sdkPackageName, list, null);
    }

    /**
     * Starts a batch download for the given SDK package; no result is returned from this call.
     */
    public void multipleDownload(String sdkPackageName, List<PackageData> list, Handler handler) {
        if (mIDownloadServer != null) {
            mIDownloadServer.multipleDownload(sdkPackageName, list, handler);
        }
    }

    public void queryDetailPackageStatus(String sdkPackageName, Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.queryDetailPackageStatus(sdkPackageName, handler, iQueryDataCallback);
        }
    }

    public void queryDetailPackageStatus(String sdkPackageName, IQueryDataCallback iQueryDataCallback) {
        queryDetailPackageStatus(sdkPackageName, null, iQueryDataCallback);
    }

    /**
     * Keyed by the SDK package name; pair it with unregisterDownloadCallback using the same name.
     */
    public void registerDownloadCallback(String sdkPackageName, Handler handler, IDownloadCallback iDownloadCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.registerDownloadCallback(sdkPackageName, handler, iDownloadCallback);
        }
    }

    public void registerDownloadCallback(String sdkPackageName, IDownloadCallback iDownloadCallback) {
        registerDownloadCallback(sdkPackageName, null, iDownloadCallback);
    }

    /**
     * The parameter shadows the field, so the this. prefix is what stores it.
     */
    public void registerInstallCompleteListener(InstallCompleteListener mCallback) {
        this.mCallback = mCallback;
    }

    public void requestBrowserDownloadInfo(Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestBrowserDownloadInfo(handler, iQueryDataCallback);
        }
    }

    public void requestBrowserDownloadInfo(IQueryDataCallback iQueryDataCallback) {
        requestBrowserDownloadInfo(null, iQueryDataCallback);
    }

    public void requestDownloadInfo(Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestDownloadInfo(handler, iQueryDataCallback);
        }
    }

    public void requestDownloadInfo(IQueryDataCallback iQueryDataCallback) {
        requestDownloadInfo(null, iQueryDataCallback);
    }

    /**
     * Maps to the server's requestDownloadProgress despite the different name.
     */
    public void requestMultipleDownloadProgress(String sdkPackageName, Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestDownloadProgress(sdkPackageName, handler, iQueryDataCallback);
        }
    }

    public void requestMultipleDownloadProgress(String sdkPackageName, IQueryDataCallback iQueryDataCallback) {
        requestMultipleDownloadProgress(sdkPackageName, null, iQueryDataCallback);
    }

    /**
     * Maps to the server's requestDownloadStatus.
     */
    public void requestMultipleDownloadStatus(String sdkPackageName, Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestDownloadStatus(sdkPackageName, handler, iQueryDataCallback);
        }
    }

    public void requestMultipleDownloadStatus(String sdkPackageName, IQueryDataCallback iQueryDataCallback) {
        requestMultipleDownloadStatus(sdkPackageName, null, iQueryDataCallback);
    }

    /**
     * Maps to requestPushConfig on the download server.
     */
    public void requestPushConfigInfo(String sdkPackageName, Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestPushConfig(sdkPackageName, handler, iQueryDataCallback);
        }
    }

    public void requestPushConfigInfo(String sdkPackageName, IQueryDataCallback iQueryDataCallback) {
        requestPushConfigInfo(sdkPackageName, null, iQueryDataCallback);
    }

    public void requestSinglePackageStatus(PackageData packageData) {
        requestSinglePackageStatus(packageData, null);
    }

    /**
     * Maps to requestPackageStatus and takes no callback.
     */
    public void requestSinglePackageStatus(PackageData packageData, Handler handler) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestPackageStatus(packageData, handler);
        }
    }

    public void requestVCardFree(Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.requestVCardFree(handler, iQueryDataCallback);
        }
    }

    public void requestVCardFree(IQueryDataCallback iQueryDataCallback) {
        requestVCardFree(null, iQueryDataCallback);
    }

    /**
     * Despite its name this stores nothing: it only forwards packageData to the registered
     * listener's onBrowserInstallComplete, and does nothing if either one is null.
     */
    public void setPackageData(PackageData packageData) {
        if (mCallback != null && packageData != null) {
            Logger.info(TAG, "mPackageName:" + packageData.mPackageName);
            mCallback.onBrowserInstallComplete(packageData);
        }
    }

    /**
     * Only the download server receives this timeout; the install server gets no equivalent
     * setting here.
     */
    public void setWaitConnectTimeout(int i) {
        if (mIDownloadServer != null) {
            mIDownloadServer.setWaitConnectTimeout(i);
        }
    }

    /**
     * Asks the install server, not the download server, whether decoding is supported.
     */
    public void supportDecode(Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mInstallServer != null) {
            mInstallServer.isSupportDecode(handler, iQueryDataCallback);
        }
    }

    public void supportDecode(IQueryDataCallback iQueryDataCallback) {
        supportDecode(null, iQueryDataCallback);
    }

    public void supportDownload(Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.supportDownload(handler, iQueryDataCallback);
        }
    }

    public void supportDownload(IQueryDataCallback iQueryDataCallback) {
        supportDownload(null, iQueryDataCallback);
    }

    public void supportMultipleDownload(Handler handler, IQueryDataCallback iQueryDataCallback) {
        if (mIDownloadServer != null) {
            mIDownloadServer.supportMultipleDownload(handler, iQueryDataCallback);
        }
    }

    public void supportMultipleDownload(IQueryDataCallback iQueryDataCallback) {
        supportMultipleDownload(null, iQueryDataCallback);
    }

    /**
     * Removal is keyed by SDK package name, matching registerDownloadCallback.
     */
    public void unregisterDownloadCallback(String sdkPackageName, Handler handler) {
        if (mIDownloadServer != null) {
            mIDownloadServer.unregisterDownloadCallback(sdkPackageName, handler);
        }
    }

    public void unregisterDownloadCallback(String sdkPackageName) {
        unregisterDownloadCallback(sdkPackageName, null);
    }

    /**
     * Holder idiom: the JVM initializes this class, and with it INSTANCE, once, on first use by
     * getInstance.
     */
    public static class SingletonHolder {
        private static final AppStore INSTANCE = new AppStore();
    }
}
