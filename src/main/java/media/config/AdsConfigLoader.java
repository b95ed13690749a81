/*
 * Loads the media configuration for one page name, reading a cached copy in a TaskExecutor task
 * before going to the network. A valid cache is reported at once and refetched only when it has
 * expired; a missing, corrupt or invalid cache leads straight to a fetch. A remote result is
 * validated, cached with a timestamp and reported. Every outcome passes through notifyResult to
 * onLoadCallback, which stores a successful config in PointManager and gives the code and message
 * to the callback, so one refresh can report twice: cached, then fetched.
 */
package media.config;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.MediaConfigBean;

import java.util.concurrent.ConcurrentHashMap;

import app.event.ResultCallback;

import app.net.NetDataLoader;
import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;

import galvezo.util.TaskExecutor;
import galvezo.util.LogUtils2;
import galvezo.util.SdkPrefs;
import galvezo.util.SafeRunnable;

import galvezo.core.PointManager;

import org.json.JSONObject;

public class AdsConfigLoader {

    private static final String TAG = "PointAdsConfigLoader";
    private static final String AD_CONFIG_REMOTE_URL = "https://config.example/sdk/config/media";
    private static final int NET_REQUEST_RETRY = 5;
    private static final int NET_REQUEST_TIMEOUT = 5000;
    /**
     * One day in milliseconds, used when the config's interval is 0.
     */
    private static final long DEFAULT_REFRESH_INTERVAL_MILLIS = 86400000L;

    /**
     * Each result reaches the callback through onLoadCallback, on the main thread.
     */
    public AdsConfigLoader(ResultCallback callback, String pageName) {
        this.callback = callback;
        // mediaInfo is sent as the only request parameter.
        mediaInfo = pageName;
    }

    private void fetchRemoteConfig() {
        LogUtils2.info(TAG, "load remote ad config.");
        BaseRequest request = new NetDataLoader<>(PointManager.getInstance().getContext4());
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("mediaInfo", mediaInfo);
        // Up to five retries, with a 5000 ms timeout per request.
        request.requestWithType(AD_CONFIG_REMOTE_URL, params, new JsonParser<MediaConfigBean>() {
            @Override
            public MediaConfigBean parseData(JSONObject data) {
                MediaConfigBean result = new Gson().fromJson(data.toString(), MediaConfigBean.class);
                return result;
            }
        }, new BaseRequest.Callback2<MediaConfigBean>() {
            @Override
            public void onFailure(Response2<MediaConfigBean> loadResult) {
                // A null failure response reports -2; otherwise the response's own code is passed
                // on.
                int code=-2;
                if(loadResult!=null){
                    code=loadResult.getCode();
                }
                notifyResult(false, code, "net load fail", null);
            }

            @Override
            public void onSuccess(Response2<MediaConfigBean> loadResult) {
                if(loadResult==null) {
                    notifyResult(false, -3, "loadResult is null", null);
                    return;
                }
                // Checked before saving, because saveConfigCache writes through this context.
                if (PointManager.getInstance().getContext4() == null) {
                    LogUtils2.info(TAG, "context is null, do not load remote ad config");
                    notifyResult(false, -1, "context is null", null);
                    return;
                }

                MediaConfigBean bean = loadResult.getData();
                // Only a valid config is cached, so an invalid response never replaces a good
                // cache; it reports -3 with the response code in the message.
                if (isConfigValid(bean)) {
                    saveConfigCache(loadResult);
                    notifyResult(true, 0, "", bean);
                } else {
                    notifyResult(false, -3, "parse error: " + loadResult.getCode(), null);
                }
            }
        }, NET_REQUEST_RETRY, NET_REQUEST_TIMEOUT);
    }

    private boolean isCacheExpired(MediaConfigBean bean) {
        // Expiry counts from the timestamp saved with the last successful fetch; with interval
        // 3600000, an elapsed 3600001 ms counts as expired. bean.getData() is non-null here
        // because the caller checks isConfigValid first.
        long lastRefreshTime = SdkPrefs.getLastAdsConfigRefreshTime(PointManager.getInstance().getContext4());
        long interval = bean.getData().getIntervalTime();
        if (interval == 0) {
            interval = DEFAULT_REFRESH_INTERVAL_MILLIS;
        }
        return (System.currentTimeMillis() - lastRefreshTime) > interval;
    }

    /**
     * 回调监听
     */
    private void onLoadCallback(boolean isSuccess, int code, String msg, MediaConfigBean data) {
        if (isSuccess) {
            // Only a success updates PointManager; the callback gets the code and message either
            // way, never the config.
            PointManager.getInstance().setMediaConfig(data);
        }
        callback.onResult(code, msg);
    }

    /**
     * 是否是可用的配置
     */
    private boolean isConfigValid(MediaConfigBean bean) {
        // Usable only with data and non-empty activity URL, template URL and template reg strings.
        if (bean == null || bean.getData() == null) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getData().getMediaActivityUrl())) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getData().getMediaTemplateUrl())) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getData().getMediaTemplateReg())) {
            return false;
        }

        return true;
    }

    private void loadCachedConfig() {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void onThrowable(Throwable e) {
                super.onThrowable(e);
                notifyResult(false, -4, "load ad config error", null);
            }

            @Override
            public void doRun() {
                LogUtils2.debug(TAG, "try loading ads configs.");
                if (PointManager.getInstance().getContext4() == null) {
                    LogUtils2.info(TAG, "context is null, do not load remote ad config");
                    notifyResult(false, -1, "context is null", null);
                    return;
                }

                MediaConfigBean cacheBean = null;
                String json = SdkPrefs.getLocalAdsConfig(PointManager.getInstance().getContext4());
                if (!TextUtils.isEmpty(json)) {
                    try {
                        cacheBean = new Gson().fromJson(json, MediaConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        LogUtils2.error(TAG, "ads config load cache error. clean cache");
                        // cacheBean stays null after this, so the invalid branch fetches a fresh
                        // copy.
                        SdkPrefs.setLocalAdsConfig(GalveZo.getInstance().getContext(), "");
                    }
                }

                if (isConfigValid(cacheBean)) {
                    // The cached copy is reported before any refetch, so the callback sees it
                    // first.
                    notifyResult(true, 0, "", cacheBean);
                    if (isCacheExpired(cacheBean)) {
                        TaskExecutor.post(new SafeRunnable() {
                            @Override
                            public void doRun() {
                                fetchRemoteConfig();
                            }
                        });
                    }
                } else {
                    TaskExecutor.post(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            fetchRemoteConfig();
                        }
                    });
                }
            }
        });
    }

    private void saveConfigCache(Response2<MediaConfigBean> loadResult) {
        if (loadResult == null) {
            return;
        }
        // An empty message never overwrites the cache, and the timestamp is saved only together
        // with a message.
        if (TextUtils.isEmpty(loadResult.getMessage())) {
            return;
        }
        SdkPrefs.setLocalAdsConfig(PointManager.getInstance().getContext4(), loadResult.getMessage());
        SdkPrefs.setLastAdsConfigRefreshTime(PointManager.getInstance().getContext4());
    }

    /**
     * 线程切换回调
     */
    private void notifyResult(boolean isSuccess, int code, String msg, MediaConfigBean data) {
        LogUtils2.debug(TAG, "load ad config onCallback , isSuccess:" + isSuccess + " code: " + code + ", msg: " + msg);
        // On the main thread onLoadCallback runs directly; on any other thread it is posted
        // through TaskExecutor.post.
        boolean isInMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (isInMainThread) {
            onLoadCallback(isSuccess, code, msg, data);
        } else {
            TaskExecutor.post(new SafeRunnable() {
                @Override
                public void doRun() {
                    onLoadCallback(isSuccess, code, msg, data);
                }
            });
        }
    }

    /**
     * Each call repeats the whole cache-then-network sequence.
     */
    public void refresh() {
        loadCachedConfig();
    }

    private final String mediaInfo;
    private final ResultCallback callback;
}
