/*
 * Loads the action configuration: on start it applies a cached copy from preferences on a config
 * thread, then fetches a remote copy and keeps refetching after random delays. A fetched config is
 * applied and cached only when its version differs from the one in the session. A fetch is skipped
 * while the app is in the background and tried again one second after the next onResume. The first
 * request's outcome is tracked in requestState, and a network change retries it only after a
 * failure with code 202 or 205, up to a retry limit.
 */
package action.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.event.ActivityStateListener;
import app.event.DoneCallback;

import app.net.NetDataLoader;
import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;

import app.retry.RetryManager;

import app.alert.PopWinManager;

import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;
import galvezo.util.SdkPrefs;
import galvezo.util.SafeRunnable;

import galvezo.core.PointManager;

import org.json.JSONObject;

public class ActionConfigImpl extends ActionConfigBase {

    private static final String TAG = "ActionConfigImpl";
    private static final String ACTION_CONFIG_REMOTE_URL = "https://config.example/sdk/config/action/list";
    private static final int NET_REQUEST_RETRY = 5;
    /**
     * Bounds retries triggered by network changes; NET_REQUEST_RETRY is passed separately to each
     * request.
     */
    private static final int MAX_REQUEST_RETRY = 5;

    // 首次请求的状态
    private static final int REQUEST_INIT = 0;
    /**
     * These states track the first request only: fetchRemoteConfig moves INIT to REQUESTING, and
     * the network callback moves FAILED back to REQUESTING.
     */
    private static final int REQUESTING = 1;
    private static final int REQUEST_DONE = 2;
    private static final int REQUEST_FAILED = 3;
    private static final int REQUEST_ABORTED = 4;

    public ActionConfigImpl(Context context) {
        super(context);

        // Only onResume acts here, resuming a fetch that was skipped in the background.
        PointManager.getInstance().addLoginStateCallback(new ActivityStateListener() {
            @Override
            public void onStart(String activityName) {

            }

            @Override
            public void onResume(String activityName) {
                if (awaitingForeground) {
                    LogUtils2.info(TAG, "app switch to foreground with blocked request, try load remote action config after 1 second.");
                    // Cleared before posting, so repeated resumes schedule a single delayed fetch.
                    awaitingForeground = false;
                    PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            fetchRemoteConfig();
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onStop(String curName) {

            }
        });

        PointManager.getInstance().addNetworkStateCallback(new DoneCallback() {
            @Override
            public void onDone() {
                // The compare-and-set both checks for a retryable failure and claims the retry, so
                // concurrent network events start at most one.
                boolean success = requestState.compareAndSet(REQUEST_FAILED, REQUESTING);
                if (success) {
                    // retryCount starts at 0 and is raised after this check, so six retries run
                    // (counts 0 to 5) before an event at count 6 stops.
                    if (retryCount > MAX_REQUEST_RETRY) {
                        LogUtils2.info(TAG, "exceed max retry count for first action config request. stop trying when switch network.");
                        return;
                    }
                    LogUtils2.info(TAG, "first action config request didn't success. detect network switch, retry request.");
                    retryCount++;
                    PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            fetchRemoteConfig();
                        }
                    }, 1000L);
                }
            }
        });
    }

    /**
     * A config without data is never treated as changed; one with data counts as changed when the
     * session has no config, no data or a different version.
     */
    private boolean isConfigChanged(ActionConfigBean data) {
        if (data.getData() == null) {
            return false;
        }
        if (PointManager.getInstance().getSession().getActionConfig() == null ||
                PointManager.getInstance().getSession().getActionConfig().getData() == null ||
                data.getData().getVersion() != PointManager.getInstance().getSession().getActionConfig().getData().getVersion()) {
            return true;
        }
        return false;
    }

    @Override
    void loadActionConfig() {
        // The cache is read on the config thread, and refreshConfig is posted there as a separate
        // task after it.
        PointManager.getInstance().runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                LogUtils2.debug(TAG, "try loading action configs.");
                String json = SdkPrefs.getLocalActionConfig(context);
                try {
                    if (!TextUtils.isEmpty(json)) {
                        actionConfig = new Gson().fromJson(json, ActionConfigBean.class);
                        PointManager.getInstance().dispatchPointConfig(actionConfig);

                        // Webview pre-init needs both the cached flag equal to 1 and debug mode;
                        // PopWinManager.initialize then runs on the main thread.
                        boolean remoteAllowReq = actionConfig != null &&
                                actionConfig.getData() != null &&
                                actionConfig.getData().getIsPreInitWebView() == 1;
                        boolean localAllowReq = PointManager.getInstance().isDebugMode();
                        if (remoteAllowReq && localAllowReq) {
                            LogUtils2.info(TAG, "check allow pre-init webview. preparing...");
                            PointManager.getInstance().postToMainThread(new SafeRunnable() {
                                @Override
                                public void doRun() {
                                    PopWinManager.initialize();
                                }
                            });
                        } else {
                            LogUtils2.debug(TAG, "check skip pre-init webview. reason: remote - " + remoteAllowReq
                                    + "; local - " + localAllowReq);
                        }
                    } else {
                        boolean localAllowReq = PointManager.getInstance().isDebugMode();
                        LogUtils2.debug(TAG, "check skip pre-init webview. reason: remote - config empty, default false"
                                + "; local - " + localAllowReq);

                    }
                } catch (JsonSyntaxException e) {
                    // 缓存解析失败时清空缓存
                    LogUtils2.error(TAG, "action config load cache error");
                    // On a parse error actionConfig is not assigned, and the emptied cache sends
                    // the next load down the empty branch.
                    SdkPrefs.setLocalActionConfig(GalveZo.getInstance().getContext(), "");
                }
                PointManager.getInstance().runOnConfigThread(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        refreshConfig();
                    }
                });
            }
        });
    }

    /**
     * In the background it only sets awaitingForeground and returns, leaving requestState
     * unchanged.
     */
    void fetchRemoteConfig() {
        boolean isForeground = CommUtils.isAppForeground();
        if (!isForeground) {
            LogUtils2.info(TAG, "app in background, do not load remote action config");
            awaitingForeground = true;
            return;
        }
        LogUtils2.info(TAG, "load remote action config.");
        BaseRequest request = new NetDataLoader<>(context);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("pkgName", context.getPackageName());
        // Only the first call moves INIT to REQUESTING; once the state is DONE, FAILED or ABORTED,
        // later calls leave it unchanged.
        requestState.compareAndSet(REQUEST_INIT, REQUESTING);
        request.request(ACTION_CONFIG_REMOTE_URL, params, new JsonParser<ActionConfigBean>() {
                    @Override
                    public ActionConfigBean parseData(JSONObject data) {
                        ActionConfigBean result = new Gson().fromJson(data.toString(), ActionConfigBean.class);
                        return result;
                    }
                },
                new BaseRequest.Callback2<ActionConfigBean>() {
                    @Override
                    public void onFailure(Response2<ActionConfigBean> response) {
                        // A null response changes nothing, so requestState stays REQUESTING.
                        if (response != null) {
                            // Codes 202 and 205 make the first request retryable on a network
                            // change; any other code aborts those retries.
                            if (response.getCode() == 202
                                    || response.getCode() == 205) {
                                requestState.compareAndSet(REQUESTING, REQUEST_FAILED);
                            } else {
                                requestState.compareAndSet(REQUESTING, REQUEST_ABORTED);
                            }
                            DataReporter.reportRequestFailed(-1, response.getCode(), 1, null, null);
                            LogUtils2.error(TAG, "load action config error, code: " + response.getCode());
                        }
                    }

                    @Override
                    public void onSuccess(Response2<ActionConfigBean> response) {
                        // Marked done before the data is inspected, so a null or unchanged result
                        // also ends network-change retries.
                        requestState.compareAndSet(REQUESTING, REQUEST_DONE);
                        ActionConfigBean loadResult = response.getData();
                        if (loadResult != null) {
                            // When the version is unchanged nothing below runs, so the cache and
                            // report state are kept.
                            if (!isConfigChanged(loadResult)) {
                                return;
                            }
                            PointManager.getInstance().dispatchPointConfig(loadResult);
                            // Updating the session makes later version checks compare against this
                            // config.
                            PointManager.getInstance().getSession().setActionConfig(loadResult);
                            PointManager.getInstance().getReportManager().reset();
                            PointManager.getInstance().getReportManager().updateActionConfig(loadResult);
                            RetryManager.getInstance().startRetrySchedule();
                            // The response message is stored as the cache string that
                            // loadActionConfig parses with Gson on the next start.
                            SdkPrefs.setLocalActionConfig(context, response.getMessage());
                        } else {
                            DataReporter.reportRequestFailed(-1, 209, 1, null, null);
                        }
                    }
                },
                NET_REQUEST_RETRY);
    }

    void refreshConfig() {
        // Putting the cached config into the session first lets isConfigChanged skip a remote copy
        // with the same version.
        if (actionConfig != null) {
            PointManager.getInstance().getSession().setActionConfig(actionConfig);
        }
        fetchRemoteConfig();

        // The refresh loop starts here, and each run reschedules itself.
        scheduleRefresh();
    }

    /**
     * 随机延迟后定时刷新
     */
    private void scheduleRefresh() {
        // With interval 60, maxTime is 3600 and the delay falls in 600 to 3599 seconds, then times
        // 1000 for milliseconds; maxTime must exceed 600, since nextInt needs a positive bound.
        int maxTime = PointManager.getInstance().getActionRefreshInterval() * 60;
        long delay = new Random().nextInt(maxTime - 600) + 600;
        PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
            @Override
            public void doRun() {
                fetchRemoteConfig();
                scheduleRefresh();
            }
        }, delay * 1000L);
    }

    /**
     * Set when a fetch is skipped in the background; read and cleared by the onResume callback.
     */
    private volatile boolean awaitingForeground = false;

    private volatile AtomicInteger requestState = new AtomicInteger(REQUEST_INIT);
    /**
     * Parsed from the cache at start; written on the config thread and read by refreshConfig.
     */
    private volatile ActionConfigBean actionConfig;
    /**
     * Counts network-switch retries of the first request; only the network callback changes it.
     */
    private int retryCount = 0;
}
