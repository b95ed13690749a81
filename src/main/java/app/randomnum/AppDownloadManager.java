/*
 * Singleton that connects this process to the app-store SDK and passes download events on to
 * registered TrackListener objects. init() connects once under a tag built from the process name.
 * Adding the first listener registers an SDK state callback, and every event is sent on to each
 * listener: syncPackageStatus becomes onStart and onPackageStatusChange becomes onStop. A
 * disconnect calls onReset on each listener and clears the list. Progress and status queries run
 * only while supportSilentDownload is true, which checkSupport or setSupportSilentDownload sets.
 * Every SDK call is given the same handler, which runs on a dedicated background thread.
 */
package app.randomnum;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.AppStore;
import com.evmerel.appstore.sdk.core.DownloadServerListener;
import com.evmerel.appstore.sdk.core.IDownloadCallback;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.vivo.galvezo.GalveZo;

import java.util.concurrent.CopyOnWriteArrayList;

import app.event.TrackListener;

import galvezo.core.PointManager;
import galvezo.util.CollectionUtils2;
import galvezo.util.LogUtils2;
import galvezo.util.SystemPropertiesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadManager {

        private static final String TAG = "AppDownloadManager";

        /**
         * Copy-on-write, so the SDK callbacks can iterate the list while registerCallback or
         * unregisterCallback change it. An empty list is the signal to register or unregister the
         * SDK state callback.
         */
        private final CopyOnWriteArrayList<TrackListener> downloadCallbacks = new CopyOnWriteArrayList<>();
        private final Handler handler;
        private volatile boolean initialized;
        /**
         * Gate for queryDownloadProgress and queryDownloadStatus. It stays false until
         * checkSupport parses a "1" or setSupportSilentDownload(true) is called.
         */
        private volatile boolean supportSilentDownload = false;

        /**
         * Private so the only instance is the one in InstanceHolder. The thread is started before
         * its looper is read, because Handler needs a looper that already exists.
         */
        private AppDownloadManager() {
            HandlerThread handlerThread = new HandlerThread("AppDownload-Thread");
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper());


        }

        /**
         * 封装包名字符串
         *
         * @param array
         * @return
         */
        private String buildPackageInfoJson(JSONArray array) {
            // Wraps the array as {"info":{"value":[...]}}, so ["a.b"] gives
            // {"info":{"value":["a.b"]}}. If put throws, whatever was built so far is returned,
            // down to "{}".
            JSONObject json = new JSONObject();
            try {
                JSONObject valObject = new JSONObject();
                valObject.put("value", array);
                json.put("info", valObject);
            } catch (JSONException e) {
                LogUtils2.errorWithError(TAG, "buildPkgInfoStr error", e);
            }
            return json.toString();
        }

        public static AppDownloadManager getInstance() {
            return InstanceHolder.INSTANCE;
        }

        /**
         * Only the first call reaches the SDK. Later calls log and return.
         */
        public void init() {
            if (initialized) {
                LogUtils2.error(TAG,"AppDownloadManager has initialized");
                return;
            }
            // Set before the SDK call, so an init that throws is logged and not retried by a later
            // init().
            initialized = true;
            try {
                AppStore.getInstance().initForSDK(GalveZo.getInstance().getContext(),
                        buildRegisterTag(), new DownloadServerListener() {
                            @Override
                            public void onConnected() {

                            }

                            @Override
                            public void onDisConnected() {
                                // On loss of the SDK connection, each listener gets onReset.
                                LogUtils2.debug(TAG,"onDisConnected, call jsCallback");

                                if (CollectionUtils2.isEmpty(downloadCallbacks)) {
                                    LogUtils2.debug(TAG,"downloadCallbacks is empty");
                                    return;
                                }

                                for (TrackListener downloadCallback : downloadCallbacks) {
                                    if (downloadCallback == null) {
                                        continue;
                                    }
                                    downloadCallback.onReset();
                                }
                                // Clearing makes the next registerCallback see an empty list, so
                                // it registers the SDK state callback again.
                                downloadCallbacks.clear();
                            }
                        });
            } catch (Exception e) {
                LogUtils2.errorWithError(TAG,"AppStore init fail", e);
            }
        }

        /**
         * Uses the process name, or the package name when that is empty. For example, process
         * "com.x:remote" gives "pointDownloadRegister-com.x:remote". Register and unregister both
         * call this, so they use the same tag.
         */
        private String buildRegisterTag() {
            String processName = SystemPropertiesUtils.getProcessName(PointManager.getInstance().getContext4());
            String tagKey = TextUtils.isEmpty(processName) ? PointManager.getInstance().getPackageName() : processName;
            LogUtils2.info(TAG,"tagKey = " + tagKey);
            return "pointDownloadRegister-" + tagKey;
        }

        /**
         * Null listeners are ignored. A listener is added at most once, because contains() is
         * checked before add().
         */
        public void registerCallback(TrackListener downloadCallback) {
            if (downloadCallbacks == null || downloadCallback == null) {
                return;
            }

            // Runs before the duplicate check, so the SDK state callback is in place whenever the
            // list goes from empty to non-empty.
            if (downloadCallbacks.size() == 0) {
                registerStateCallback();
            }

            if (downloadCallbacks.contains(downloadCallback)) {
                return;
            }

            downloadCallbacks.add(downloadCallback);
        }

        /**
         * Removing the last listener unregisters the SDK callback under the same tag and handler
         * that were used to register it. Unknown or null listeners return early.
         */
        public void unregisterCallback(TrackListener downloadCallback) {
            if (downloadCallbacks == null || downloadCallback == null) {
                return;
            }

            if (!downloadCallbacks.contains(downloadCallback)) {
                return;
            }

            boolean isRemoved = downloadCallbacks.remove(downloadCallback);
            if (!isRemoved) {
                LogUtils2.error(TAG,"mDownloadCallbacks no contain item");
            }

            if (downloadCallbacks.size() == 0) {
                LogUtils2.info(TAG,"unregisterDownloadCallback");
                AppStore.getInstance().unregisterDownloadCallback(buildRegisterTag(), handler);
            }
        }

        /**
         * Parses the message into PackageData. "appInfo" and "stat" are required: getJSONObject
         * throws if either is missing. "transData" is optional. A parse failure is logged, and
         * downloadApp still runs with whatever fields were already set. The listener argument is
         * not used.
         */
        public void downloadApp2(String message, TrackListener webViewWrapper) {

            PackageData packageData = new PackageData();
            try {
                JSONObject jsonObject = new JSONObject(message);
                JSONObject appInfo = jsonObject.getJSONObject("appInfo");
                packageData.mId = appInfo.optInt("id");
                packageData.mTitleZh = appInfo.optString("title_zh");
                packageData.mPackageName = appInfo.optString("package_name");
                packageData.mVersionCode = appInfo.optInt("version_code");
                packageData.mVersionName = appInfo.optString("version_name");
                packageData.mDownloadUrl = appInfo.optString("download_url");
                packageData.mTotalSize = appInfo.optLong("size");
                packageData.mIconUrl = appInfo.optString("icon_url");
                String gameReferRet = appInfo.optString("game_referrer");
                // Always put, as an empty string when the key is absent.
                packageData.mThirdParams.put("game_referrer", gameReferRet);

                JSONObject transData = jsonObject.optJSONObject("transData");
                if (transData != null) {
                    packageData.mThirdParams.put("th_channel", transData.optString("channelInfo"));
                    packageData.mThirdParams.put("install_referrer", transData.optString("install_referrer"));
                    final String adxStParam = transData.optString("adxStParam");
                    // adx_st_param is sent as a JSON object serialized to a string, for example
                    // {"adx_st_param":"x"}.
                    JSONObject thirdExpandParam = new JSONObject();
                    try {
                        thirdExpandParam.put("adx_st_param", adxStParam);
                    } catch (JSONException e) {
                        LogUtils2.errorWithError(TAG,"json parse error:",e);
                    }
                    packageData.mThirdParams.put("third_expand_param", thirdExpandParam.toString());
                    // The optional keys that follow are added only when they are non-empty.
                    final String secondModule = transData.optString("2nd_module");
                    if (!TextUtils.isEmpty(secondModule)) {
                        packageData.mThirdParams.put("2nd_module", secondModule);
                    }
                    final String thirdAdsParam = transData.optString("thirdAdsParam");
                    if (!TextUtils.isEmpty(thirdAdsParam)) {
                        packageData.mThirdParams.put("third_ads_param", thirdAdsParam);
                    }
                    String thAutoColor = transData.optString("thAutoColor");
                    if (!TextUtils.isEmpty(thAutoColor)) {
                        packageData.mThirdParams.put("thAutoColor", thAutoColor);
                    }
                }

                JSONObject statObject = jsonObject.getJSONObject("stat");
                packageData.mModuleId = statObject.optString("moduleId");

            } catch (Exception e) {
                LogUtils2.errorWithError(TAG,"downloadApp error:",e);
            }

            LogUtils2.debug(TAG,"appItem :" + packageData);
            // The SDK result code is only logged.
            int code = AppStore.getInstance().downloadApp(packageData, handler);


            LogUtils2.debug(TAG,"code:"+code);

        }

        /**
         * Does nothing unless silent download is supported. The SDK reply is sent to the listener
         * as onEvent(methodName, data). A null listener drops the reply.
         */
        public void queryDownloadProgress(JSONArray array, String methodName, TrackListener webViewWrapper) {
            if (!supportSilentDownload) {
                LogUtils2.error(TAG,"requestMultipleDownloadProgress fail: app no support");
                return;
            }

            String arraysStr = buildPackageInfoJson(array);

            AppStore.getInstance().requestMultipleDownloadProgress(arraysStr, handler, new IQueryDataCallback() {
                @Override
                public void onDataResponse(int code, String data) {
                    if (webViewWrapper == null) {
                        LogUtils2.info(TAG,"requestMultipleDownloadProgress fail, webViewWrapper is null");
                        return;
                    }

                    LogUtils2.info(TAG,"requestMultipleDownloadProgress code：" + code + ", value:" + data);
                    webViewWrapper.onEvent(methodName, data);

                }
            });

        }

        /**
         * Asks the SDK whether silent download is supported and stores the answer in
         * supportSilentDownload. Only the first element of the reply array is read, and its
         * "isSupportSilentDownload" must equal "1". Empty data or a parse error keeps the previous
         * flag value. When supported, the wrapper is registered as a listener. In every case the
         * flag is reported to the wrapper as "true" or "false".
         */
        public void checkSupport(TrackListener wrapper, String methodName) {
            LogUtils2.debug(TAG,"checkSupport："+methodName);
            AppStore.getInstance().supportDownload(handler, new IQueryDataCallback() {
                @Override
                public void onDataResponse(int code, String data) {

                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONArray(data).getJSONObject(0);
                            supportSilentDownload = "1".equals(jsonObject.getString("isSupportSilentDownload"));
                            LogUtils2.error(TAG,"app supportDownload ："+supportSilentDownload);

                        } catch (Exception e) {
                            LogUtils2.errorWithError(TAG,"parse support data error", e);
                        }
                    }
                    if (wrapper != null) {
                        if (supportSilentDownload) {
                            AppDownloadManager.getInstance().registerCallback(wrapper);
                        }
                        wrapper.onEvent(methodName, String.valueOf(supportSilentDownload));
                    }

                }
            });
        }

        /**
         * Same gate and forwarding as queryDownloadProgress, but it asks for status and uses
         * callbackId as the event name.
         */
        public void queryDownloadStatus(JSONArray array, String callbackId, TrackListener webViewWrapper) {

            if (!supportSilentDownload) {
                LogUtils2.error(TAG,"requestMultipleDownloadStatus fail: app no support");
                return;
            }

            String arraysStr = buildPackageInfoJson(array);

            if (TextUtils.isEmpty(arraysStr)) {
                return;
            }

            AppStore.getInstance().requestMultipleDownloadStatus(arraysStr, handler, new IQueryDataCallback() {
                @Override
                public void onDataResponse(int code, String data) {

                    if (webViewWrapper == null) {
                        LogUtils2.error(TAG,"requestMultipleDownloadStatus fail, webViewWrapper is null");
                        return;
                    }

                    LogUtils2.info(TAG,"requestMultiplePackageStatus code：" + code + ", value:" + data);

                    webViewWrapper.onEvent(callbackId, data);

                }
            });

        }

        /**
         * Registers one SDK callback for this process's tag. Its events run on the background
         * handler and go to each non-null listener: status syncs become onStart(package, status)
         * and status changes become onStop(package, progress). Browser status syncs are ignored.
         */
        private void registerStateCallback() {

            LogUtils2.info(TAG,"registerStateCallback");

            AppStore.getInstance().registerDownloadCallback(buildRegisterTag(), this.handler, new IDownloadCallback() {


                @Override
                public void syncPackageStatusBrowser(String packageName, int status, String extra) {

                }

                @Override
                public void syncPackageStatus(String packageName, int status) {
                    LogUtils2.info(TAG,
                            "syncPackageStatus packageName:" + packageName + ",packageStatus:" + status);
                    if (CollectionUtils2.isEmpty(downloadCallbacks)) {
                        LogUtils2.debug(TAG,"downloadCallbacks is empty");
                        return;
                    }
                    for (TrackListener downloadCallback : downloadCallbacks) {
                        if (downloadCallback == null) {
                            continue;
                        }
                        downloadCallback.onStart(packageName, status);

                    }
                }

                @Override
                public void onPackageStatusChange(int status, DownloadPackageData item) {
                    LogUtils2.info(TAG,
                            "onPackageStatusChange packageName:" + item.mPackageName + ",packageStatus:" + status
                                    + ",progress:" + item.mProgress + ", totalSize: " + item.mTotalSize + ", currentSize:"
                                    + item.mCurrentSize);

                    if (CollectionUtils2.isEmpty(downloadCallbacks)) {
                        LogUtils2.debug(TAG,"downloadCallbacks is empty");
                        return;
                    }

                    for (TrackListener downloadCallback : downloadCallbacks) {
                        if (downloadCallback == null) {
                            continue;
                        }
                        downloadCallback.onStop(item.mPackageName, item.mProgress);

                    }
                }


            });
        }

        /**
         * Sets the gate directly, without asking the SDK. QuickAppBridge.startBridge uses this to
         * force it to true.
         */
        public void setSupportSilentDownload(boolean supportSilentDownload) {
            this.supportSilentDownload = supportSilentDownload;
        }


        /**
         * Holder idiom: INSTANCE is created on the first getInstance() call, when the JVM
         * initializes this class.
         */
        public static class InstanceHolder {
            public static final AppDownloadManager INSTANCE = new AppDownloadManager();
        }

    }
