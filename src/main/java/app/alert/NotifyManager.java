/*
 * Turns a task notification into on-screen UI (pop window, snackbar or toast) and into calls on
 * the registered point task listeners. postNotify may wait a fixed 5 seconds, then
 * prepareNotifyDelayed schedules prepareNotify on the config thread after the caller's delay, and
 * prepareNotify runs either there or on the main thread depending on a PointManager switch.
 * prepareNotify then does two independent things: dispatchNotify picks the UI through
 * showNotifyUi, and notifyCallbacks posts listener callbacks. When a snackbar button collects
 * points, it sends a network request, and ReceivePointsCallback updates that same snackbar and
 * tells the listeners. All shared state (listeners, session, toast configuration, switches) is
 * read from PointManager.
 */
package app.alert;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.ReceivePointsBean;
import com.vivo.galvezo.bean.SdkTaskNotify;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.event.ActivityActionListener;
import app.event.KeyValueCallback;
import app.event.PointTaskListener;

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
import galvezo.util.TaskExecutor;

import org.json.JSONObject;

/**
 * Singleton reached only through getInstance; its one field is the instance, so every piece of
 * state it acts on comes from PointManager or the notify object.
 */
public class NotifyManager {
    /**
     * Created lazily by getInstance and never reset.
     */
    private static NotifyManager instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private NotifyManager() {

    }

    /**
     * Builds a PointSnackBar and picks its click listener and display type from the notify's
     * button action and jump url. It returns silently when notify is null or when
     * PointSnackBar.make yields null.
     */
    private void showSnackbar(final String actionId, final String pageId, int uiType, final SdkTaskNotify notify) {
        if (notify == null) {
            return;
        }

        int toastType = notify.getNotifyType();
        String notifyContent = notify.getNotifyContent();
        String buttonContent = notify.getButtonContent();
        final long points = notify.getPoints();
        final String jumpUrl = notify.getJumpUrl();
        // The toast style looked up by notify type may be null; in that case every style setter in
        // the chain below receives null, or 0 for the style version.
        final NotifyConfigBean.Toasts toast = PointManager.getInstance().findToast(toastType);
        final PointSnackBar snackBar = PointSnackBar
                .make(notifyContent, points, actionId, pageId, notify.getTaskFrom(), notify.getTaskId(), notify);
        // Only used for setButtonBackground; it is false whenever getContext4 returns null, and
        // true only when the context package name equals the fixed name below.
        boolean isVideoPlayer = false;
        if (PointManager.getInstance().getContext4() != null) {
            isVideoPlayer = "com.android.VideoPlayer".equals(PointManager.getInstance().getContext4().getPackageName());
        }

        if (snackBar == null) {
            LogUtils2.debug("NotifyManager", "point snackbar check null. skip show.");
            return;
        }
        PointSnackBar.Listener l;
        int displayType;
        LogUtils2.debug("NotifyManager", "action type: " + notify.getButtonAction());
        // Worked cases: button action 0 with an empty jump url gives display type 1, and a click
        // collects points over the network. Button action 0 with a url gives type 2, and a click
        // opens that url. Any nonzero action gives type 3, and a click only calls onPoints(100).
        if (notify.getButtonAction() == 0) {
            if (TextUtils.isEmpty(jumpUrl)) {
                // no jump url: the button collects the points
                l = new PointSnackBar.Listener() {
                    @Override
                    public void onClick() {
                        collectPoints(actionId, pageId, snackBar, toastType, points, notify);
                    }
                };
                displayType = 1;
            } else {
                // the button jumps to the given url
                l = new PointSnackBar.Listener() {
                    @Override
                    public void onClick() {
                        // onPoints(500) runs on the click's thread first; the page jump itself is
                        // posted to the main thread and is skipped when no page jump callback is
                        // registered.
                        snackBar.onPoints(500);
                        PointManager.getInstance().postToMainThread(new SafeRunnable() {
                            @Override
                            public void doRun() {
                                ActivityActionListener pageJumpCallback = PointManager.getInstance().getPageJumpCallback();
                                if (pageJumpCallback != null) {
                                    LogUtils2.debug("NotifyManager", "Snackbar page jump button clicked, dest: "
                                            + jumpUrl);
                                    // The jump type is computed from the url here: 1 when
                                    // CommUtils.isHttpUrl accepts it, 0 otherwise.
                                    pageJumpCallback.onAction(CommUtils.getCurrentActivity(), jumpUrl,
                                            CommUtils.isHttpUrl(jumpUrl) ? 1 : 0);
                                }
                            }
                        });
                    }
                };
                displayType = 2;
            }
        } else {
            l = new PointSnackBar.Listener() {
                @Override
                public void onClick() {
                    snackBar.onPoints(100);
                }
            };
            displayType = 3;

        }

        // The notify's own icon wins; the configured toast icon is only a fallback (see
        // resolveNotifyIcon).
        String icon = resolveNotifyIcon(notify, toast);

        // onAction is called last, after every setter has configured the bar; the badge style and
        // the background both take the toast's style version, or 0 without a toast.
        snackBar.setPosition(uiType).setDisplayType(displayType).setButtonText(buttonContent)
                .setImage(icon, notify.getTaskFrom())
                .setButtonBackground(toast == null ? null : toast.getNotifyButtonColour(), isVideoPlayer)
                .setButtonTextColor(toast == null ? null : toast.getNotifyButtonContentColour())
                .setBackgroundColor(toast == null ? null : toast.getNotifyBackColour(),
                        toast == null ? 0 : toast.getStyleVersion())
                .setBadgeStyle(toast == null ? 0 : toast.getStyleVersion()).setTip(notify.getReceivedNotifyIcon())
                .setTag(toast == null ? null : toast.getNotifyIcon()).setListener(l).onAction();
    }

    /**
     * Maps notify type to UI type: 0 to 2, 1 to 4 and 2 to 3; any other type shows nothing. notify
     * must be non-null, which prepareNotify ensures before calling.
     */
    private void dispatchNotify(String actionId, String pageId, SdkTaskNotify notify) {
        int notifyType = notify.getNotifyType();
        switch (notifyType) {
            case 0:
                showNotifyUi(actionId, pageId, notify, 2);
                break;
            case 1:
                showNotifyUi(actionId, pageId, notify, 4);
                break;
            case 2:
                showNotifyUi(actionId, pageId, notify, 3);
                break;
            default:
                // other undefined type
                break;
        }
    }

    /**
     * Sends listener callbacks by notify type, independent of whether any UI was shown. Type 2
     * means complete plus points, type 1 means complete only, type 0 means progress, and other
     * types send nothing. Every branch runs on the main thread over the listeners returned by
     * copyPointTaskListeners.
     */
    private void notifyCallbacks(SdkTaskNotify notify) {
        int notifyType = notify.getNotifyType();
        final long points = notify.getPoints();
        // isSync is true only when getSyncReceive returns exactly 1; any other value, including 0,
        // counts as not synced.
        final boolean isSync = 1 == notify.getSyncReceive();

        switch (notifyType) {
            case 2:
                PointManager.getInstance().postToMainThread(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        for (PointTaskListener listener : PointManager.getInstance().copyPointTaskListeners()) {
                            LogUtils2.debug("NotifyManager", "give onTaskComplete callback. callback: " + listener);
                            listener.onTaskComplete();
                            // Example: with points 0, each listener gets onTaskComplete only, and
                            // one warning is logged after the loop; with points 30, each listener
                            // also gets onReceivePoints(30, isSync).
                            if (points > 0) {
                                LogUtils2.debug("NotifyManager",
                                        "give onReceivePoints callback. points: " + points + "; isSync: " + isSync
                                                + "; callback: " + listener);
                                listener.onReceivePoints(points, isSync);
                            }
                        }
                        if (points <= 0) {
                            LogUtils2.warn("NotifyManager",
                                    "task points is not greater than 0, no callback for receiving points");
                        }
                    }
                });
                break;
            case 1:
                PointManager.getInstance().postToMainThread(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        for (PointTaskListener listener : PointManager.getInstance().copyPointTaskListeners()) {
                            LogUtils2.debug("NotifyManager", "give onTaskComplete callback. callback: " + listener);
                            listener.onTaskComplete();
                        }
                    }
                });
                break;

            case 0:
                PointManager.getInstance().postToMainThread(new SafeRunnable() {

                    @Override
                    public void doRun() {
                        for (PointTaskListener listener : PointManager.getInstance().copyPointTaskListeners()) {
                            LogUtils2.debug("NotifyManager", "give onTaskProgress callback. callback:" + listener);
                            listener.onTaskProgress();
                        }
                    }

                });
                break;
            default:
                // other undefined type
                break;
        }
    }

    /**
     * Returns the notify's icon unless the task source is 0, that icon is empty and a toast config
     * exists; only then is the config icon used. Example: taskFrom 1 with an empty icon returns
     * that empty value unchanged.
     */
    private String resolveNotifyIcon(SdkTaskNotify notify, NotifyConfigBean.Toasts toast) {
        String notifyIcon = notify.getNotifyIcon();

        if (notify.getTaskFrom() == 0
                && TextUtils.isEmpty(notifyIcon) && toast != null) {
            notifyIcon = toast.getNotifyIcon();
        }
        return notifyIcon;
    }

    /**
     * Returns true only when isWuKongSnackbarOff is true, a current activity and decor view exist,
     * a snackbar pop window is registered for that view, and either that snackbar's duration is 1
     * or the notify's taskFrom is 1. Every other path returns false.
     */
    private boolean canShowOnTopView(SdkTaskNotify notify) {
        if (!PointManager.getInstance().isWuKongSnackbarOff()) {
            return false;
        }
        Activity activity = CommUtils.getCurrentActivity();
        if (activity == null) {
            LogUtils2.debug("NotifyManager", "get top activity err.");
            return false;
        }

        View v = CommUtils.getDecorView2();

        if (v != null) {
            // Snackbar pop windows are looked up by the decor view's toString, so the lookup only
            // matches a snackbar registered under that same view.
            PointSnackBar popSnackBar = PopWinManager2.getInstance().getSnackBarPopWin(v.toString());
            if (popSnackBar != null) {
                boolean popSnackFlag = (popSnackBar.getDuration() == 1);
                boolean taskSnackFlag = (notify.getTaskFrom() == 1);

                if (popSnackFlag || taskSnackFlag) {
                    return true;
                }
            }
        } else {
            LogUtils2.debug("NotifyManager", "get top view err.");
        }

        return false;
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second null check stops two threads from each creating one.
     */
    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a pop window from the notify's url, points and task id, and returns with an error log
     * when PointPopWin.create yields null. The action callback distinguishes collect (1), page
     * jump (2) and close (0); any other action type is ignored.
     */
    private void showPopWin(String actionId, String pageId, int uiType, final SdkTaskNotify notify) {
        final String popWinUrl = notify.getPopWinUrl();
        final long points = notify.getPoints();

        PointPopWin p = PointPopWin.create(actionId, pageId, popWinUrl, points, notify.getTaskId());
        if (p == null) {
            LogUtils2.error("NotifyManager", "point popwin check null. skip show.");
            return;
        }

        PointPopWin.ActionCallback callback = new PointPopWin.ActionCallback() {
            @Override
            public void onAction(int actionType, final String jumpUrl, final int pageJumpType) {

                switch (actionType) {
                    case 1:
                        // collect points
                        if (points > 0) {
                            // On this path the points go to the listeners straight away with
                            // isSync true; unlike the snackbar collect button, no receive request
                            // is sent from here.
                            PointManager.getInstance().postToMainThread(new SafeRunnable() {
                                @Override
                                public void doRun() {
                                    for (PointTaskListener listener : PointManager.getInstance()
                                            .copyPointTaskListeners()) {
                                        LogUtils2.debug("NotifyManager",
                                                "give onReceivePoints callback. points: " + points + "; isSync: true"
                                                        + "; callback: " + listener);
                                        listener.onReceivePoints(points, true);
                                    }
                                }
                            });
                        } else {
                            LogUtils2.warn("NotifyManager",
                                    "task points is not greater than 0, no callback for receiving points");
                        }

                        break;
                    case 2:
                        // page jump
                        PointManager.getInstance().postToMainThread(new SafeRunnable() {
                            @Override
                            public void doRun() {
                                ActivityActionListener pageJumpCallback = PointManager.getInstance()
                                        .getPageJumpCallback();
                                if (pageJumpCallback != null) {
                                    LogUtils2.debug("NotifyManager", "popwin page jump button clicked, dest: " +
                                            jumpUrl);
                                    // The jump type comes from the pop window's callback argument
                                    // rather than from isHttpUrl, unlike the snackbar jump.
                                    pageJumpCallback.onAction(CommUtils.getCurrentActivity(), jumpUrl, pageJumpType);
                                }
                            }
                        });
                        break;
                    case 0:
                        // close
                        LogUtils2.debug("NotifyManager", "popwin close clicked.");
                        break;
                    default:
                        break;
                }
            }
        };

        // The UI type chosen in dispatchNotify is passed on as the pop window's display type.
        p.setDisplayType(uiType).setActionCallback(callback).tryShow();
    }

    /**
     * Chooses the UI by priority: a non-empty pop window url goes to the pop window, else a
     * non-empty button text goes to the snackbar, else a toast is used. The mute check applies
     * only to the snackbar and toast paths, and ignoreMute bypasses it; a pop window is shown even
     * while muted.
     */
    private void showNotifyUi(String actionId, String pageId, SdkTaskNotify notify, int uiType) {
        String buttonContent = notify.getButtonContent();
        String popWinUrl = notify.getPopWinUrl();
        boolean ignoreMute = notify.getIgnoreMute();

        if (!TextUtils.isEmpty(popWinUrl)) {
            LogUtils2.debug("NotifyManager", "ui(" + uiType + ") prepare. use popwin.");
            showPopWin(actionId, pageId, uiType, notify);
        } else if (!TextUtils.isEmpty(buttonContent)) {
            LogUtils2.debug("NotifyManager", "ui(" + uiType + ") prepare. use Snackbar.");
            if (!ignoreMute && PointManager.getInstance().isSnackbarMuted()) {
                LogUtils2.warn("NotifyManager",
                        "skip show. snackbar was restricted to be shown. too many negative responses.");
            } else {
                showSnackbar(actionId, pageId, uiType, notify);
            }
        } else {
            LogUtils2.debug("NotifyManager", "ui(" + uiType + ") prepare. use Toast.");
            if (!ignoreMute && PointManager.getInstance().isSnackbarMuted()) {
                LogUtils2.warn("NotifyManager", "skip show. toast was restricted to be shown. too many negative " +
                        "responses.");
            } else {
                showToast(actionId, pageId, uiType, notify);
            }
        }
    }

    /**
     * Shows a plain toast with the notify's content. Background colour and icon come from the
     * toast config for this notify type, or are null when none is configured.
     */
    private void showToast(String actionId, String pageId, int uiType, SdkTaskNotify notify) {
        int toastType = notify.getNotifyType();
        String notifyContent = notify.getNotifyContent();
        final NotifyConfigBean.Toasts toast = PointManager.getInstance().findToast(toastType);

        // The toast is skipped with a debug log when PointToast.create yields null.
        PointToast p = PointToast.create(notifyContent, uiType, actionId, pageId, notify.getTaskId());
        if (p == null) {
            LogUtils2.debug("NotifyManager", "point toast check null. skip show.");
            return;
        }

        p.setBackgroundColor(toast == null ? null : toast.getNotifyBackColour())
                .setIconUrl(toast == null ? null : toast.getNotifyIcon()).present();
    }

    /**
     * Sends the receive-points request for a snackbar collect click and hands the result to
     * ReceivePointsCallback. It returns at once when snackBar is null. ConcurrentHashMap rejects
     * null values, so openId, token, package name and night-mode flag must be non-null here;
     * actionId and extraInfo are guarded and left out when empty.
     */
    private void collectPoints(String actionId, String pageId, final PointSnackBar snackBar, final int notifyType,
                               final long points, SdkTaskNotify notify) {
        if (snackBar == null) {
            return;
        }
        final String openId = PointManager.getInstance().getSession().getOpenId();
        final String token = PointManager.getInstance().getSession().getToken();
        BaseRequest loader = new NetDataLoader<>(PointManager.getInstance().getContext4());
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("openid", openId);
        params.put("token", token);
        params.put("pkgName", PointManager.getInstance().getContext4().getPackageName());
        if (!TextUtils.isEmpty(actionId)) {
            params.put("actionId", actionId);
        } else {
            LogUtils2.error("NotifyManager", "try collect points with null actionId.");
        }
        params.put("notifyPattern", CommUtils.getNightModeFlag());
        if (notify != null) {
            // taskType is sent as its decimal string and only when notify is non-null; the same
            // null check guards extraInfo below.
            params.put("taskType", String.valueOf(notify.getTaskType()));
        }
        if (notify != null && !TextUtils.isEmpty(notify.getExtraInfo())) {
            params.put("extraInfo", notify.getExtraInfo());
        }
        // The response JSON object is turned back into text and mapped onto ReceivePointsBean with
        // Gson.
        loader.request("https://galvezo.vivo.com.cn/sdk/task/receive/point", params, new JsonParser<ReceivePointsBean>() {
            @Override
            public ReceivePointsBean parseData(JSONObject json) {
                Gson gson = new Gson();
                return gson.fromJson(json.toString(), ReceivePointsBean.class);
            }
        }, new ReceivePointsCallback(snackBar, points, notifyType, actionId, pageId, openId, token),
                5);

    }

    /**
     * Inner request callback that keeps the values captured when the request was sent. This lets
     * the result update the snackbar that was clicked, and lets the token-expiry case report the
     * openId and token actually used.
     */
    class ReceivePointsCallback implements BaseRequest.Callback2<ReceivePointsBean> {
        final PointSnackBar snackBar;
        final long points;
        final int notifyType;
        final String actionId;
        final String pageId;
        final String openId;
        final String token;

        ReceivePointsCallback(PointSnackBar snackBar, long points, int notifyType,
                              String actionId, String pageId, String openId, String token) {
            this.snackBar = snackBar;
            this.points = points;
            this.notifyType = notifyType;
            this.actionId = actionId;
            this.pageId = pageId;
            this.openId = openId;
            this.token = token;
        }

        @Override
        public void onFailure(Response2<ReceivePointsBean> data) {
            // A null response is treated as code -1, which falls into the default branch.
            int responseCode = data != null ? data.getCode() : -1;
            String toast;
            switch (responseCode) {
                // Worked cases: code 1010 uses the token-expired text and hands the sent openId
                // and token to each user token callback on the main thread. Code 1018 uses the
                // risky-user text. Any other code, such as -1, uses the toast text for this notify
                // type. Every case then shows the message and reports the failure with the code.
                case 1010:
                    // user token expired
                    toast = PointManager.getInstance().getUserTokenExpiredText2();
                    PointManager.getInstance().postToMainThread(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            final Set<KeyValueCallback> callbacks = PointManager.getInstance().copyUserTokenCallbacks();
                            if (CollectionUtils2.isNotEmpty(callbacks)) {
                                for (KeyValueCallback callback : callbacks) {
                                    callback.onKeyValue(openId, token);
                                }
                            }
                        }
                    });
                    break;
                case 1018:
                    // risky user
                    toast = PointManager.getInstance().getRiskUserFailedText2();
                    break;
                default:
                    toast = PointManager.getInstance().getToastText(notifyType);
                    break;
            }
            snackBar.showMessage(toast);
            DataReporter.reportRequestFailed(-1, responseCode, 4,
                    actionId, pageId);
            LogUtils2.error("NotifyManager", "upload action error , code: " + responseCode);
        }

        @Override
        public void onSuccess(Response2<ReceivePointsBean> data) {
            String toastText;
            // A null body counts as failure, is reported with code 209 and shows the type's toast
            // text. A body without inner data still dismisses the snackbar and pays listeners, but
            // leaves its message as it was.
            ReceivePointsBean receivePointsBean = data.getData();
            if (receivePointsBean != null) {
                ReceivePointsBean.ReceivePointsData receivePointsData = receivePointsBean.getData();
                if (receivePointsData != null) {
                    toastText = receivePointsData.getAfterReceivePointContent();
                    snackBar.setMessage(toastText);
                }
                // The message is set before onDismiss so the received-points text is already on
                // the bar when it is dismissed.
                snackBar.onDismiss();

                // Listeners are told about the points only after a successful response, always
                // with isSync true; zero or negative points log a warning instead.
                if (points > 0) {
                    PointManager.getInstance().postToMainThread(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            for (PointTaskListener listener : PointManager.getInstance()
                                    .copyPointTaskListeners()) {
                                LogUtils2.debug("NotifyManager",
                                        "give onReceivePoints callback. points: " + points + "; isSync: true"
                                                + "; callback: " + listener);
                                listener.onReceivePoints(points, true);
                            }
                        }
                    });
                } else {
                    LogUtils2.warn("NotifyManager",
                            "task points is not greater than 0, no callback for receiving points");
                }
            } else {
                toastText = PointManager.getInstance().getToastText(notifyType);
                snackBar.showMessage(toastText);
                DataReporter.reportRequestFailed(-1, 209, 4,
                        actionId, pageId);
            }
        }
    }

    /**
     * Entry point that shows the notify and fires its callbacks, logging the time spent. It
     * proceeds only when there is a pop window url or non-empty content. The UI appears when
     * PointManager is ready or a pop window is available, while notifyCallbacks runs in either
     * case.
     */
    public void prepareNotify(SdkTaskNotify notify, String actionId, String pageId) {
        long start = SystemClock.elapsedRealtime();
        LogUtils2.debug("NotifyManager", "prepare notify start.");
        // With a null notify both flags lead to the skip branch, so dispatchNotify and
        // notifyCallbacks only ever receive a non-null notify.
        boolean popWinAvaliable = notify != null && !TextUtils.isEmpty(notify.getPopWinUrl());
        boolean notifyContentEmpty = notify == null || TextUtils.isEmpty(notify.getNotifyContent());

        if (popWinAvaliable || !notifyContentEmpty) {
            if (PointManager.getInstance().isReady() || popWinAvaliable) {
                dispatchNotify(actionId, pageId, notify);
            } else {
                LogUtils2.warn("NotifyManager", "skip show notification. UI switch off.");
            }
            // Listener callbacks still fire when the UI switch is off and nothing is shown.
            notifyCallbacks(notify);
        } else {
            LogUtils2.warn("NotifyManager", "skip notify, task notify check null failed.");
            return;
        }

        LogUtils2.debug("NotifyManager", "prepare notify done. cost: " + CommUtils.elapsedSince(start));
    }

    /**
     * If canShowOnTopView says a snackbar is already on the top view, scheduling waits a fixed
     * 5000 ms, and the caller's delay then adds on top. Example: delay 2000 gives about 7 seconds
     * in total. The check runs once and is not repeated after the wait.
     */
    public void postNotify(final SdkTaskNotify notify, final String actionId, final String pageId, final long delay) {
        if (canShowOnTopView(notify)) {
            // a snackbar is already on the top view: retry later
            TaskExecutor.postDelayed2(new SafeRunnable() {
                @Override
                public void doRun() {
                    prepareNotifyDelayed(notify, actionId, pageId, delay);
                }
            }, 5000L);
        } else {
            prepareNotifyDelayed(notify, actionId, pageId, delay);
        }
    }


    /**
     * Initialises PopWinManager whenever the pop window url is non-null, even when it is empty. It
     * then runs the rest on the config thread after the given delay.
     */
    public void prepareNotifyDelayed(final SdkTaskNotify notify, final String actionId, final String pageId, final long delay) {
        if (notify != null) {
            String popWinUrl = notify.getPopWinUrl();
            if (popWinUrl != null) {
                PopWinManager.initialize();
            }
        }
        PointManager.getInstance().runOnConfigThreadDelayed(new SafeRunnable() {
            @Override
            public void doRun() {
                // With the sub-thread switch on, prepareNotify runs on the config thread, and a
                // RuntimeException thrown there causes one retry posted to the main thread with no
                // delay. With the switch off, it is posted to the main thread directly.
                if (PointManager.getInstance().shouldInitSnackbarOnSubThread()) {
                    try {
                        LogUtils2.warn("NotifyManager", "sub-thread snackbar init optimization switch on. init notify in sub-thread.");
                        NotifyManager.getInstance().prepareNotify(notify, actionId, pageId);
                    } catch (RuntimeException e) {
                        LogUtils2.error("NotifyManager", "try call prepareNotify in sub thread failed. retry " +
                                "in ui thread.");
                        PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
                            @Override
                            public void doRun() {
                                NotifyManager.getInstance().prepareNotify(notify, actionId, pageId);
                            }
                        }, 0L);
                    }
                } else {
                    LogUtils2.warn("NotifyManager", "sub-thread snackbar init optimization switch off. init " +
                            "notify in ui thread.");
                    PointManager.getInstance().postToMainThreadDelayed(new SafeRunnable() {
                        @Override
                        public void doRun() {
                            NotifyManager.getInstance().prepareNotify(notify, actionId, pageId);
                        }
                    }, 0L);
                }
            }
        }, delay);
    }
}
