/*
 * Acts as a single entry point for the points SDK: a lazily created singleton that checks an init
 * flag and then hands each call to the PointManager singleton or to helpers such as PointsQuery,
 * TaskInteraction and DataReporter. One of the init overloads must run first. Until it sets
 * mHasInit, every other method except getInstance, getContext and isPointPushMsg only logs and
 * returns, giving null or -2 where a value is expected. init stores the application context, sends
 * the login data and then initializes PointManager. Register and unregister calls ignore a null
 * callback and log a warning, and several calls catch Throwable so errors never reach the host
 * app.
 */
package com.vivo.galvezo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.event.ActivityActionListener;
import app.event.DeviceIdProvider;
import app.event.ExtraMarker;
import app.event.FlagMarker;
import app.event.KeyValueCallback;
import app.event.Marker;
import app.event.PointTaskListener;
import app.event.ResultCallback;
import app.event.SnackbarListener;
import app.event.StatsCallback;
import app.event.TaskPageCallback;
import app.points.request.PointsQuery;
import app.points.request.TaskInteraction;

import com.vivo.galvezo.core.business.common.JsInterfaceImpl;

import java.util.Map;

import galvezo.core.PointManager;
import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;

/**
 * 使用入口 facade
 * 客户端需要调用的方法都从此类进入
 */
public class GalveZo {

    private static final String TAG = "GalveZo";

    /**
     * Created on first use by getInstance. Because the constructor is private, this is the only
     * place an instance is kept.
     */
    private static GalveZo sInstance;

    /**
     * Set only inside init, always to the application context. It stays null until init gets past
     * the null-context check.
     */
    private Context context;

    /**
     * Guards the read and the write of mHasInit in init, so two threads calling init together
     * cannot both run the setup.
     */
    private final Object mInitLock = new Object();

    /**
     * 标记sdk是否已初始化（防止sdk重复初始化）
     * 方法调用前判断是否初始化
     */
    private volatile boolean mHasInit = false;

    /**
     * Private so that instances can only come from getInstance.
     */
    private GalveZo() {

    }

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists,
     * and the inner check stops a thread that waited on the lock from creating a second instance.
     */
    public static GalveZo getInstance() {
        if (sInstance == null) {
            synchronized (GalveZo.class) {
                if (sInstance == null) {
                    sInstance = new GalveZo();
                }
            }
        }
        return sInstance;
    }


    /**
     * 已弃用，仅输出日志。
     */
    @Deprecated
    public void disableMaterialSnackbar() {
        // The init gate is the only logic here. Past it, the method just logs and changes no
        // state.
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. disableMaterialSnackbar call skip.");
            return;
        }
        LogUtils2.debug(TAG, "disable material snackbar called.");
    }

    /**
     * 已弃用，仅输出日志。
     */
    @Deprecated
    public void enableMaterialSnackbar() {
        // Same shape as disableMaterialSnackbar: it checks the gate, logs, and has no other
        // effect.
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. enableMaterialSnackbar call skip.");
            return;
        }
        LogUtils2.debug(TAG, "enable material snackbar called.");
    }

    /**
     * 获取初始化传入的application context
     */
    public Context getContext() {
        // Not gated by mHasInit, so it returns null before a successful init.
        return context;
    }

    /**
     * 获取 WebView 对应的 JsInterfaceImpl。
     *
     * @param webView webview对象
     * @return jsImpl对象，未初始化时为 null
     */
    public JsInterfaceImpl getJsInterfaceImpl(WebView webView) {
        // Returns null before init. After init it returns whatever PointManager holds for this
        // WebView, which may also be null.
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. getJsInterfaceImpl call skip.");
            return null;
        }
        return PointManager.getInstance().getJsInterfaceImpl(webView);
    }

    /**
     * 初始化方法
     *
     * @param context         Android 应用 context
     * @param applicationKey  用户 oid
     * @param accessKeyId     用户 token
     * @param accessKeySecret 传给 SDK 内部初始化的字符串
     */
    public void init(Context context, String applicationKey, String accessKeyId, String accessKeySecret) {
        // Resolves to the five-argument overload that takes a boolean, so accessKeySecret is
        // passed on as terminalChannel, initParams becomes an empty string, and isColdInit is
        // true.
        this.init(context, applicationKey, accessKeyId, accessKeySecret, true);
    }


    /**
     * 判断是不是sdk的push信息，即是否以 com.vivo.points 开头。
     *
     * @param pushData 透传过来的push数据
     */
    public boolean isPointPushMsg(String pushData) {
        return !TextUtils.isEmpty(pushData) && pushData.startsWith("com.vivo.points");
    }

    /**
     * 拉取积分广告任务配置。
     *
     * @param resultCallback 拉取结果回调，为空时不拉取
     * @param scene          拉取场景
     */
    public void loadPointAdsConfig(ResultCallback resultCallback, String scene) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. loadPointAdsConfig call skip.");
            return;
        }

        // A null callback means no request is made, because the result would have nowhere to go.
        if (resultCallback != null) {
            LogUtils2.debug(TAG, "set loadPointAdsConfig callback.");
            PointManager.getInstance().loadPointAdsConfig(resultCallback, scene);
        } else {
            LogUtils2.warn(TAG, "set loadPointAdsConfig callback failed! check null.");
        }

    }


    /**
     * 自定义事件上报，附带参数。
     *
     * @param eventID
     * @param params
     */
    public void onEvent(String eventID, Map<String, String> params) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. onEvent call skip.");
            return;
        }
        // Catches Throwable so that any failure inside event reporting is only logged and never
        // reaches the caller.
        try {
            PointManager.getInstance().reportEventWithParams(eventID, params);
        } catch (Throwable t) {
            LogUtils2.errorWithError(TAG, "onEvent: catch throwable.", t);
        }
    }


    /**
     * 用户登录，params 传空字符串。
     */
    public void onUserLogin(String oid, String token) {
        // Passes an empty params string. Both oid and token must still be non-empty for the login
        // to be forwarded.
        onUserLogin(oid, token, "");
    }


    /**
     * 用户登出
     */
    public void onUserLogout() {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. onUserLogout call skip.");
            return;
        }

        // Logout errors are logged and swallowed, the same way as the other forwarding calls.
        try {
            LogUtils2.debug(TAG, "on user logout called.");
            PointManager.getInstance().logout();
        } catch (Throwable t) {
            LogUtils2.errorWithError(TAG, "onUserLogout: catch throwable.", t);
        }

    }


    /**
     * 处理 SDK 的 push 信息，格式为 com.vivo.points://sdk-push/notify/detail?key=xxx。
     *
     * @param msg 透传的 push 内容
     */

    public void onPushMsg(String msg) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. onPushMsg call skip.");
            return;
        }

        // init sets mHasInit before it assigns context, so a push arriving on another thread in
        // that gap ends here without being handled.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            LogUtils2.debug(TAG, "receive push msg check null.");
            return;
        }

        LogUtils2.debug(TAG, "receive push msg.");
        try {
            Uri uri = Uri.parse(Uri.decode(msg));
            String schema = uri.getScheme();
            String authority = uri.getAuthority();
            String path = uri.getPath();
            LogUtils2.debug(TAG, "parse push msg, uri: " + uri + "; schema: " + schema + "; path: " + path);
            // A message must match all three parts. Anything else is dropped with no arrival
            // report.
            if ("com.vivo.points".equals(schema)
                    && "sdk-push".equals(authority)
                    && "/notify/detail".equals(path)) {
                String terminalId = uri.getQueryParameter("key");
                if (!TextUtils.isEmpty(terminalId)) {
                    // The arrival is reported before the task interaction request is made. Each
                    // push creates a new TaskInteraction for its key.
                    DataReporter.reportPushArrive(terminalId);
                    // 按任务 id 请求任务交互
                    TaskInteraction taskInteraction = new TaskInteraction();
                    taskInteraction.checkInteraction(terminalId);
                } else {
                    // A missing or empty key is reported as the literal "null", so it can be told
                    // apart from a real key.
                    DataReporter.reportPushArrive("null");
                    LogUtils2.warn(TAG, "skip request task interaction. check task id null.");
                }
            }

        } catch (Throwable t) {
            // Any failure during parsing or handling is reported as "err". If that happens after
            // the arrival was already reported, one push produces two reports.
            DataReporter.reportPushArrive("err");
            LogUtils2.errorWithError(TAG, "on push msg error: ", t);
        }
    }


    /**
     * 直接启动任务中心页面
     *
     * @param activity 开启任务中心页面的 activity
     */
    public void openPointTaskActivity(Activity activity) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. openPointTaskActivity call skip.");
            return;
        }

        // Takes the caller's Activity, while the rest of the SDK works from the stored application
        // context.
        PointManager.getInstance().openMediaPage(activity);

    }

    /**
     * 预加载任务广告页面 WebView。
     *
     * @param application
     * @param activity
     * @return 未初始化时返回 -2
     */
    public int preLoadPointAdsWebView(Application application, Activity activity) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. preLoadPointAdsWebView call skip.");
            // -2 is this facade's own value for "not initialized". Every other return value comes
            // from PointManager.initTurboSdk.
            return -2;
        }
        return PointManager.getInstance().initTurboSdk(application, activity);
    }


    /**
     * 查询积分信息，结果通过{@link FlagMarker}接口回调。
     *
     * @param marker
     */
    public void queryUserPoints(FlagMarker marker) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. queryUserPoints call skip.");
            return;
        }

        if (marker != null) {
            LogUtils2.debug(TAG, "query user points called.");
            // Each query uses a new PointsQuery object, and the result goes to the given marker.
            PointsQuery pointsQuery = new PointsQuery();
            pointsQuery.queryPoints(marker);
        } else {
            LogUtils2.debug(TAG, "query user points call canceled. callback is null.");
        }
    }


    /**
     * 注册唯一标识符获取回调。
     *
     * @param callback 回调接口，传入实现了{@link DeviceIdProvider}接口的实现类。
     */
    public void registerIdentifierCallback(DeviceIdProvider callback) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerIdentifierCallback call skip.");
            return;
        }
        if (callback != null) {
            LogUtils2.debug(TAG, "register point identifier callback.");
            // Stored through a setter, so there is one identifier callback at a time.
            // unregisterIdentifierCallback clears it by passing null.
            PointManager.getInstance().setConfigCallback(callback);
        } else {
            LogUtils2.warn(TAG, "register point identifier callback failed! check null.");
        }
    }


    /**
     * 注册页面跳转回调。
     *
     * @param callback
     */
    public void registerPageJumpCallback(ActivityActionListener callback) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerPageJumpCallback call skip.");
            return;
        }
        if (callback != null) {
            LogUtils2.debug(TAG, "register pageJumpCallback success.");
            // Holds a single page-jump callback. unregisterPageJumpCallback clears it without
            // needing the instance.
            PointManager.getInstance().setPageJumpCallback(callback);
        } else {
            LogUtils2.warn(TAG, "register pageJumpCallback failed. callback is null.");
        }
    }


    /**
     * 注册配置监听。
     *
     * @param callback
     */
    public void registerPointConfigListener(StatsCallback callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerPointConfigListener call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "register point config listener. instance: " + callback);
            // Listeners are added rather than replaced, so each one must be removed with
            // unregisterPointConfigListener using the same instance.
            PointManager.getInstance().addPointConfigListener(callback);
        } else {
            LogUtils2.warn(TAG, "register point config listener failed. listener is null.");
        }
    }

    /**
     * 注册任务监听
     *
     * @param callback
     */
    public void registerPointTaskListener(PointTaskListener callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerPointTaskListener call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "register point task listener. instance: " + callback);
            // Added to PointManager. Pair it with unregisterPointTaskListener using the same
            // instance.
            PointManager.getInstance().addPointTaskListener(callback);
        } else {
            LogUtils2.warn(TAG, "register point task listener failed. listener is null.");
        }
    }


    /**
     * 注册积分 UI 监听。
     *
     * @param callback
     */
    public void registerPointUiListener(SnackbarListener callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerPointUiListener call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "register point ui listener. instance: " + callback);
            // Added to PointManager. Pair it with unregisterPointUiListener using the same
            // instance.
            PointManager.getInstance().addPointUiListener(callback);
        } else {
            LogUtils2.warn(TAG, "register point ui listener failed. listener is null.");
        }
    }

    /**
     * 注册任务页面回调
     *
     * @param callback 回调接口实现。
     */

    public void registerTaskPageCallback(TaskPageCallback callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerTaskPageCallback call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "register point task page callback.");
            // Added rather than set. Pair it with unRegisterTaskPageCallback using the same
            // instance.
            PointManager.getInstance().addTaskPageCallback(callback);
        } else {
            LogUtils2.warn(TAG, "register point task page callback failed! check null.");
        }
    }

    /**
     * 设置 UI 开关；开关状态改变时重置弹窗静默缓存。
     *
     * @param switchKey true开启，false关闭
     */
    public void setUiSwitch(boolean switchKey) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. setUiSwitch call skip.");
            return;
        }

        LogUtils2.debug(TAG, "set ui switch called. switch status: " + (switchKey ? "on" : "off") + ".");

        // PointManager's ready flag holds the current switch state. Example: the flag is true and
        // switchKey is false, so the state changed and the mute cache is reset, then the flag is
        // set to false. A second call with false finds no change and skips the reset.
        boolean switchChanged = PointManager.getInstance().isReady() != (switchKey);
        if (switchChanged) {
            //开关状态改变，重置弹窗静默缓存
            PointManager.getInstance().resetSnackbarMuteCacheAsync();
        }
        // Set after the reset request, so the comparison above always sees the old state.
        PointManager.getInstance().setReady(switchKey);

    }

    /**
     * 重置积分弹窗的静默状态。
     */
    public void resetPointSnackbarMuteStatus() {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. resetPointSnackbarMuteStatus call skip.");
            return;
        }

        LogUtils2.debug(TAG, "reset point snackbar mute status called.");
        // Unlike setUiSwitch, this resets the mute cache every time it is called, whatever the
        // switch state.
        PointManager.getInstance().resetSnackbarMuteCacheAsync();
    }


    /**
     * 注册用户 token 回调。
     *
     * @param keyValueCallback
     */
    public void registerUserTokenCallback(KeyValueCallback keyValueCallback) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerUserTokenCallback call skip.");
            return;
        }
        if (keyValueCallback != null) {
            LogUtils2.debug(TAG, "register point identifier callback.");
            // Token callbacks are added, so several can be registered at once.
            // unregisterUserTokenCallback removes one by instance.
            PointManager.getInstance().addUserTokenCallback(keyValueCallback);
        } else {
            LogUtils2.warn(TAG, "register point identifier callback failed! check null.");
        }
    }

    /**
     * 取消注册任务页面回调。
     *
     * @param callback
     */
    public void unRegisterTaskPageCallback(TaskPageCallback callback) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unRegisterTaskPageCallback call skip.");
            return;
        }
        if (callback != null) {
            LogUtils2.debug(TAG, "unRegister point  point task callback.");
            // Removes by instance, so the object passed must be the one that was registered.
            PointManager.getInstance().removeTaskPageCallback(callback);
        } else {
            LogUtils2.warn(TAG, "unRegister point  point task callback failed! check null.");
        }
    }

    /**
     * 取消注册唯一标识符获取回调接口。
     */
    public void unregisterIdentifierCallback() {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unregisterIdentifierCallback call skip.");
            return;
        }
        LogUtils2.debug(TAG, "unregister point identifier callback.");
        // Passing null clears the single callback set by registerIdentifierCallback.
        PointManager.getInstance().setConfigCallback(null);
    }

    /**
     * 取消注册页面跳转回调
     */
    public void unregisterPageJumpCallback() {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unregisterPageJumpCallback call skip.");
            return;
        }

        LogUtils2.debug(TAG, "unregister pageJumpCallback called.");
        // Needs no argument because only one page-jump callback is held.
        PointManager.getInstance().clearPageJumpCallback();
    }

    /**
     * 取消注册配置监听。
     *
     * @param callback
     */
    public void unregisterPointConfigListener(StatsCallback callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unregisterPointConfigListener call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "unregister point config listener. instance: " + callback);
            // Removes by instance, so the listener passed must be the one that was registered.
            PointManager.getInstance().removePointConfigListener(callback);
        } else {
            LogUtils2.warn(TAG, "unregister point config listener failed. listener is null.");
        }
    }

    /**
     * 取消注册任务监听
     *
     * @param callback
     */
    public void unregisterPointTaskListener(PointTaskListener callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unregisterPointTaskListener call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "unregister point task listener. instance: " + callback);
            // Removes by instance, so the listener passed must be the one that was registered.
            PointManager.getInstance().removePointTaskListener(callback);
        } else {
            LogUtils2.warn(TAG, "unregister point task listener failed. listener is null.");
        }
    }


    /**
     * 取消注册积分 UI 监听。
     *
     * @param callback
     */
    public void unregisterPointUiListener(SnackbarListener callback) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unregisterPointUiListener call skip.");
            return;
        }

        if (callback != null) {
            LogUtils2.debug(TAG, "unregister point ui listener. instance: " + callback);
            // Removes by instance, so the listener passed must be the one that was registered.
            PointManager.getInstance().removePointUiListener(callback);
        } else {
            LogUtils2.warn(TAG, "unregister point ui listener failed. listener is null.");
        }
    }


    /**
     * 取消注册用户 token 回调
     * 详见{@link GalveZo#registerUserTokenCallback(KeyValueCallback)}
     *
     * @param keyValueCallback
     */
    public void unregisterUserTokenCallback(KeyValueCallback keyValueCallback) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. unregisterUserTokenCallback call skip.");
            return;
        }

        if (keyValueCallback != null) {
            LogUtils2.debug(TAG, "unregister UserTokenCallback . instance: " + keyValueCallback );
            // Removes by instance, so the callback passed must be the one that was registered.
            PointManager.getInstance().removeUserTokenCallback(keyValueCallback);
        } else {
            LogUtils2.warn(TAG, "unregister UserTokenCallback. callback is null.");
        }
    }


    /**
     * 初始化方法
     *
     * @param context         Android 应用 context
     * @param applicationKey  用户 oid
     * @param accessKeyId     用户 token
     * @param initParams      登录附加参数
     * @param terminalChannel 传给 SDK 内部初始化的字符串
     */
    public void init(Context context, String applicationKey, String accessKeyId, String initParams, String terminalChannel) {
        // Uses true for isColdInit and otherwise passes every argument through unchanged.
        this.init(context, applicationKey, accessKeyId, initParams, terminalChannel, true);
    }

    /**
     * 初始化方法，登录附加参数传空字符串。
     *
     * @param context         Android 应用 context
     * @param applicationKey  用户 oid
     * @param accessKeyId     用户 token
     * @param terminalChannel 传给 SDK 内部初始化的字符串
     * @param isColdInit      是否为冷启动初始化
     */
    public void init(Context context, String applicationKey, String accessKeyId, String terminalChannel, boolean isColdInit) {
        // Fills initParams with an empty string, so the login is sent without extra parameters.
        this.init(context, applicationKey, accessKeyId, "", terminalChannel, isColdInit);
    }

    /**
     * 初始化方法。
     *
     * @param context         Android 应用 context
     * @param applicationKey  用户 oid
     * @param accessKeyId     用户 token
     * @param initParams      登录附加参数
     * @param terminalChannel 传给 SDK 内部初始化的字符串
     * @param isColdInit      是否为冷启动初始化
     */
    public void init(Context context, String applicationKey, String accessKeyId, String initParams,
                     String terminalChannel, boolean isColdInit) {
        try {
            // A null context is rejected before the flag is set, so a later call with a valid
            // context can still initialize.
            if (context == null) {
                LogUtils2.debug(TAG, "call init point sdk failed. check context is null.");
                return;
            }
            boolean hasInit;
            synchronized (mInitLock) {
                // The check and the set happen under the same lock, so exactly one caller goes
                // past this point.
                hasInit = mHasInit;
                if (hasInit) {
                    LogUtils2.debug(TAG, "GalveZo already initialized.");
                    return;
                }
                // Must be set before onUserLogin below, because onUserLogin has its own gate on
                // mHasInit and would skip the login otherwise.
                mHasInit = true;

                long start = System.currentTimeMillis();
                LogUtils2.info(TAG, "GalveZo init start. " + start);

                // Stores the application context rather than the one passed in, so an Activity
                // given as the argument is not kept.
                this.context = context.getApplicationContext();
                // Login data is forwarded before PointManager.init runs. An empty oid or token is
                // only logged and does not stop init.
                onUserLogin(applicationKey, accessKeyId, initParams);
                // initParams is used only for the login. PointManager receives the key, id,
                // terminalChannel and the cold-start flag.
                PointManager.getInstance().init(this.context, applicationKey, accessKeyId, terminalChannel, isColdInit);

                // The logged cost is the time from start to here, covering both the login step and
                // PointManager.init.
                LogUtils2.info(TAG, "GalveZo init done. cost: " + (System.currentTimeMillis() - start));
            }
        } catch (Throwable t) {
            LogUtils2.errorWithError(TAG, "init: catch throwable.", t);
        }
    }

    /**
     * 用户登录信息上送；oid 或 token 为空时不上送。
     *
     * @param oid    用户 id
     * @param token  token 信息
     * @param params 附加参数
     */
    public void onUserLogin(String oid, String token, String params) {

        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. onUserLogin call skip.");
            return;
        }

        try {
            // The oid is masked before logging, and the token is never logged.
            LogUtils2.debug(TAG, "on user login called. oid: " + CommUtils.maskString(oid));
            // Both values are required. For example, onUserLogin("u1", "") logs an error and
            // forwards nothing.
            if (TextUtils.isEmpty(oid) || TextUtils.isEmpty(token)) {
                LogUtils2.error(TAG, "user info is empty");
            } else {
                PointManager.getInstance().onUserLogin(oid, token, params);
            }
        } catch (Throwable t) {
            LogUtils2.errorWithError(TAG, "onUserLogin: catch throwable.", t);
        }
    }

    /**
     * 注册 WebView。
     */
    public void registerWebView(WebView web) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerWebView call skip.");
            return;
        }
        // Uses a null marker for the plain WebView form.
        PointManager.getInstance().registerWebView(web, null);
    }

    /**
     * 注册 WebView 及附带参数。
     */
    public void registerWebView(WebView web, Marker param) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerWebView call skip.");
            return;
        }
        // Passes the marker through as given, and it may be null.
        PointManager.getInstance().registerWebView(web, param);

    }


    /**
     * 取消注册WebView
     */
    public void unRegisterWebView(WebView web) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerWebView call skip.");
            return;
        }
        // Undoes registerWebView for this WebView object.
        PointManager.getInstance().unregisterWebView(web);
    }


    /**
     * 上报行为接口。
     *
     * @param eventId 上报行为的id
     */
    public void reportAction(String eventId) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. reportAction call skip.");
            return;
        }

        try {
            LogUtils2.debug(TAG, "reportAction called.");
            // Single-id form of event reporting. onEvent sends the same kind of report with a
            // parameter map.
            PointManager.getInstance().reportEvent(eventId);
        } catch (Throwable t) {
            LogUtils2.errorWithError(TAG, "reportAction: catch throwable.", t);
        }
    }

    /**
     * 注册 WebView 对象及附带参数。
     */
    public void registerWebView(ExtraMarker extraMarker, Marker marker) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerWebView call skip.");
            return;
        }
        // The ExtraMarker forms use the separate registerWebViewObject path rather than
        // registerWebView, and unRegisterWebView(ExtraMarker) undoes them.
        PointManager.getInstance().registerWebViewObject(extraMarker, marker);

    }

    /**
     * 注册 WebView 对象。
     */
    public void registerWebView(ExtraMarker extraMarker) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerWebView call skip.");
            return;
        }
        // Same as the two-argument ExtraMarker form, with a null marker.
        PointManager.getInstance().registerWebViewObject(extraMarker, null);
    }

    /**
     * 取消注册 WebView 对象。
     */
    public void unRegisterWebView(ExtraMarker extraMarker) {
        if (!mHasInit) {
            LogUtils2.debug(TAG, "sdk has not initialized. registerWebView call skip.");
            return;
        }
        // Undoes registerWebView for this ExtraMarker.
        PointManager.getInstance().unregisterWebViewObject(extraMarker);
    }

}
