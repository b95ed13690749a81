package action.config;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.NotifyConfigBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.event.ActivityStateListener;
import app.event.DoneCallback;

import app.net.NetDataLoader;

import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;

import galvezo.core.PointManager;

import galvezo.util.CollectionUtils2;
import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.SdkPrefs;

import org.json.JSONObject;

/**
 * Notify config loader that manages caching, background gating,
 * network-switch retry and task icon preloading.
 */
public class NotifyConfigImpl extends ActionConfigBase {
    private static final String TAG = "NotifyConfigImpl";

    private volatile NotifyConfigBean notifyConfig;

    // When notify config is due for refresh but app is in background,
    // the request is deferred until app returns to foreground.
    private volatile boolean pendingRequest = false;

    // State of the first request:
    // 0 → no request attempted yet
    // 1 → request in progress
    // 2 → request succeeded
    // 3 → request failed with code 202 or 205, eligible for network-switch retry
    // 4 → request failed otherwise
    private volatile AtomicInteger requestState = new AtomicInteger(0);
    /**
     * Counts network-switch retries of the first request. The check runs before the increment, so
     * up to six retries happen (counts 0 through 5) before the callback gives up. It is only
     * touched after winning the 3 → 1 CAS, so one callback at a time changes it.
     */
    private int retryCount = 0;

    /**
     * Creates a notify config loader and registers listeners for app foreground switch and network switch.
     *
     * @param context application context
     */
    public NotifyConfigImpl(Context context) {
        super(context);

        // Register app foreground callback.
        // Handles deferred notify config requests when app returns to foreground.
        PointManager.getInstance().addLoginStateCallback(new ActivityStateListener() {
            @Override
            public void onStart(String s) {
                if (pendingRequest) {
                    pendingRequest = false;
                    // The deferred request is dropped if a stored config has become valid again in
                    // the meantime, for example after a success through another path.
                    if (isCacheExpired()) {
                        LogUtils2.info(TAG, "app switch to foreground with blocked request, try load remote notify config after 1 second.");
                        PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
                            @Override
                            public void doRun() {
                                loadRemoteConfig();
                            }
                        }, 1000);
                    } else {
                        LogUtils2.debug(TAG, "app switch to foreground. but current notify config is still valid. skip request.");
                    }
                }
            }

            @Override
            public void onStop(String s) {
            }

            @Override
            public void onResume(String s) {
            }
        });

        // Register network-switch listener for network-retry.
        // First request failed → retry on next network change, with a limited retry count.
        PointManager.getInstance().addNetworkStateCallback(new DoneCallback() {
            @Override
            public void onDone() {
                // Acts only when the first request failed with 202 or 205. The CAS both checks the
                // state and claims it, so two network events arriving together cannot each start a
                // retry.
                if (! requestState.compareAndSet(3, 1)) {
                    return;
                }
                // The state is already 1 here and is not moved back to 3, so once the limit is
                // reached no later network change retries again.
                if (retryCount > 5) {
                    LogUtils2.info(TAG, "exceed max retry count for first notify config request. stop trying when switch network.");
                    return;
                }
                retryCount++;

                // A successful request since the failure would have refreshed the timestamp. In
                // that case the retry is skipped, and the state stays at 1.
                if (isCacheExpired()) {
                    LogUtils2.info(TAG, "first notify config request didn't success. detect network switch, retry request.");
                    PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            loadRemoteConfig();
                        }
                    }, 1000);
                } else {
                    LogUtils2.debug(TAG, "first notify config request didn't success. detect network switch, but current notify config is valid. skip request. please check the code.");
                }
            }
        });
    }

    /**
     * Determines whether the incoming config changed and should replace the current one.
     *
     * @param newConfig candidate notify config
     * @return {@code true} when config contains new data
     */
    private boolean isConfigChanged(NotifyConfigBean newConfig) {
        // A response without data never replaces the session config, whatever its version.
        if (newConfig.getData() == null) {
            return false;
        }
        // Without a session config or session data there is nothing to compare against, so any new
        // data counts as changed. Otherwise only a differing version counts; equal versions with
        // different content are ignored.
        return PointManager.getInstance().getSession().getNotifyConfig() == null
               || PointManager.getInstance().getSession().getNotifyConfig().getData() == null
               || (newConfig.getData().getVersion() != PointManager.getInstance().getSession().getNotifyConfig().getData().getVersion());
    }

    /**
     * Preloads notification icons for tasks declared in notify config.
     *
     * @param result successfully loaded notify config
     */
    private void preloadTaskIcons(NotifyConfigBean result) {
        if (result == null || result.getData() == null
                || CollectionUtils2.isEmpty(result.getData().getTaskNotifyIcons())) {
            return;
        }

        Context context = PointManager.getInstance().getContext4();
        if (context == null) {
            return;
        }
        // Preloads into the disk cache only and skips the memory cache, so that icons are on disk
        // when notifications need them. Empty URLs are skipped.
        for (String iconUrl : result.getData().getTaskNotifyIcons()) {
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(context)
                        .load(iconUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .preload();
            }
        }
    }

    /**
     * Checks whether current notify config cache exceeded configured validity period.
     *
     * @return {@code true} when cache should be refreshed
     */
    private boolean isCacheExpired() {
        long lastRefreshTime = SdkPrefs.getLastNotifyConfigRefreshTime(context);
        long validPeriodMillis = PointManager.getInstance().getUiConfigValidPeriodMillis();
        // Example: last refresh at 1,000,000 ms and a validity of 60,000 ms means the cache
        // expires after 1,060,000 ms. A stored time of 0 makes it expire at once.
        return System.currentTimeMillis() - lastRefreshTime > validPeriodMillis;
    }

    /**
     * Loads cached notify config on config thread and then applies cache/remote logic.
     */
    @Override
    void loadActionConfig() {
        PointManager.getInstance().runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                LogUtils2.debug(TAG, "try loading notify configs.");

                String localNotifyJson = SdkPrefs.getLocalNotifyConfig(context);
                try {
                    if (!TextUtils.isEmpty(localNotifyJson)) {
                        // Parsed on the config thread. The field is volatile so that the
                        // main-thread apply sees this value.
                        notifyConfig = new Gson().fromJson(localNotifyJson, NotifyConfigBean.class);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils2.error(TAG, "action config load cache error");
                    // Clears a corrupt cache so the next start does not fail on it again.
                    // notifyConfig stays null, so applyCachedOrLoad goes to the network.
                    SdkPrefs.setLocalNotifyConfig(GalveZo.getInstance().getContext(), "");
                }

                // Applying and requesting run on the main thread, after the cache read has
                // finished.
                PointManager.getInstance().postToMainThread(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        applyCachedOrLoad();
                    }
                });
            }
        });
    }

    /**
     * Requests notify config from network and updates cache/session when valid.
     */
    void loadRemoteConfig() {
        // 在app退到后台的时候不能进行请求
        if (! CommUtils.isAppForeground()) {
            LogUtils2.info(TAG, "app in background, do not load remote notify config");
            // The request is not queued or retried here. It is started again by onStart, and only
            // if the cache is still expired then.
            pendingRequest = true;
            return;
        }
        LogUtils2.info(TAG, "load remote notify config.");
        BaseRequest request = new NetDataLoader<NotifyConfigBean>(context);
        ConcurrentHashMap<String, String> args = new ConcurrentHashMap<>();
        args.put("pkgName", context.getPackageName());

        // Mark that the first request is in progress (0 → 1).
        // For later requests the state has already left 0, so this has no effect.
        requestState.compareAndSet(0, 1);
        request.request("https://config.example/sdk/config/notify/list", args, new JsonParser<NotifyConfigBean>() {
            /**
             * Parses notify config payload from response data.
             *
             * @param data response data object
             * @return parsed notify config
             */
            @Override
            public NotifyConfigBean parseData(JSONObject data) {
                return new Gson().fromJson(data.toString(), NotifyConfigBean.class);
            }
        }, new BaseRequest.Callback2<NotifyConfigBean>() {

            @Override
            public void onFailure(Response2<NotifyConfigBean> result) {
                // Only codes 202 and 205 leave the first request retryable on network switch.
                if (result.getCode() != 202 && result.getCode() != 205) {
                    // These CASes change the state only while it is 1, so later requests never
                    // change a state of 2, 3 or 4.
                    requestState.compareAndSet(1, 4);
                } else {
                    requestState.compareAndSet(1, 3);
                }
                DataReporter.reportRequestFailed(-1, result.getCode(), 2, null, null);
                LogUtils2.error(TAG, "load notify config error , code: " + result.getCode());
            }

            @Override
            public void onSuccess(Response2<NotifyConfigBean> result) {
                requestState.compareAndSet(1, 2);

                final NotifyConfigBean newConfig = result.getData();
                if (newConfig == null) {
                    // An empty success payload is reported as a failure with code 209. The state
                    // was already set to 2 just above, so no network-switch retry follows.
                    DataReporter.reportRequestFailed(-1, 209, 2, null, null);
                } else if (isConfigChanged(newConfig)) { // Only apply config with valid Data field and a new version.
                    PointManager.getInstance().getSession().setNotifyConfig(newConfig);
                    // 更新写入时间
                    SdkPrefs.setLastNotifyConfigRefreshTime(context);
                    // Stores the raw response message, and loadActionConfig later parses it back
                    // as a NotifyConfigBean.
                    SdkPrefs.setLocalNotifyConfig(context, result.getMessage());
                    preloadTaskIcons(newConfig);
                }
            }
        }, 5);
    }

    /**
     * Applies cached notify config when available, otherwise requests remote notify config.
     */
    void applyCachedOrLoad() {
        if (notifyConfig == null) {
            loadRemoteConfig();
        } else {
            LogUtils2.debug(TAG, "find & use notify config cache.");
            // 更新session
            PointManager.getInstance().getSession().setNotifyConfig(notifyConfig);
            // 是否过期
            if (isCacheExpired()) {
                loadRemoteConfig();
            } else {
                LogUtils2.debug(TAG, "notify config cache is still valid. skip request.");
            }
        }
    }

}
