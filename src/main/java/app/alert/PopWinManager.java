/*
 * Shows alert pages one at a time in a single shared full-screen PopupWindow that holds a WebView.
 * initialize must run first on the main thread: it inflates the views and registers a listener
 * that forgets the current alert when a type-3 alert is dismissed. show posts present, which
 * checks the anchor and URL, prepares the window lazily, clears cookies and starts loading. The
 * popup appears only from PopWebViewClient.onPageFinished, while a 5-second timeout, load errors
 * or a renderer crash cancel it. The page's onAction message reaches onCallBack, which closes the
 * popup, reports the click and calls the alert's callback.
 */
package app.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.PopWinActionBean;
import com.vivo.security.Wave;

import java.util.HashMap;
import java.util.Map;

import app.event.SnackbarListener;

import galvezo.util.CommUtils;
import galvezo.util.DeviceUtils2;
import galvezo.util.LogUtils2;
import galvezo.util.DataReporter;
import galvezo.util.SafeRunnable;
import galvezo.util.TaskExecutor;

import galvezo.core.PointManager;

import o0O0ooO.LayoutIds;
import o0O0ooO.ResIds;

public class PopWinManager implements CallBack {

    /**
     * Set only by a successful initialize; show and dismissAll do nothing until then.
     */
    private static boolean prepared = false;
    private static PopWinManager instance;

    /**
     * Bound to the main looper, so timeoutTask runs on the main thread where the WebView is used.
     */
    private final Handler handler;

    private PopupWindow popupWindow;
    private CommonWebView webView;
    private View popView;
    private CookieManager cookieManager;
    /**
     * Id of the alert whose page is loading; a non-empty value means a load is in flight and
     * present refuses new alerts. It is cleared when the page is shown or when the timeout fires.
     */
    private String loadingAlertId = "";

    /**
     * Alert being loaded or shown; the page, timeout and action callbacks read it, and
     * alertListener clears it on a type-3 dismissal.
     */
    private PointPopWin currentPopWin = null;

    /**
     * True once prepareWebView has configured the WebView and built popupWindow; a renderer crash
     * resets it so both are rebuilt.
     */
    private boolean webViewReady = false;

    private PopWinManager() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static PopWinManager getInstance() {
        if (instance == null) {
            synchronized (PopWinManager.class) {
                if (instance == null) {
                    instance = new PopWinManager();
                }
            }
        }

        return instance;
    }

    /**
     * Creates the cookie manager on first use, then removes every stored WebView cookie so each
     * alert page loads without cookies left by earlier ones.
     */
    private void clearCookies() {
        if (cookieManager == null) {
            CookieSyncManager.createInstance(PointManager.getInstance().getContext4());
            cookieManager = CookieManager.getInstance();
        }
        cookieManager.removeAllCookie();
    }

    /**
     * Acts only while the popup is showing; off the main thread the close is handed to
     * TaskExecutor with no delay instead of touching the window from the calling thread.
     */
    private void dismissPopWin(final PointPopWin PopWin) {
        if (null == PopWin) {
            return;
        }
        if (popupWindow.isShowing()) {
            LogUtils2.debug("PopWinManager", "dismissPointPopWin: dismiss point popwin");
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                TaskExecutor.postDelayed2(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        closePopWin(PopWin);
                    }
                }, 0L);
            } else {
                this.closePopWin(PopWin);
            }
        }
    }

    /**
     * Dismisses the window, then blanks the WebView by clearing history and loading an empty page
     * so the next alert does not briefly show the previous one. WebView failures are logged and
     * still let the alert be released and marked dismissed.
     */
    private void closePopWin(PointPopWin PopWin) {
        if (null == PopWin) {
            return;
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        if (this.webView != null) {
            try {
                this.webView.clearHistory();
                this.webView.loadUrl("about:blank");
                this.webView.loadData("", "text/html", null);
                this.webView.clearView();
            } catch (Throwable throwable) {
                LogUtils2.errorWithError("PopWinManager", "clear popwin webview exception found!", throwable);
            }
        }
        PopWin.clearView();
        PopWin.onAlertDismiss();
    }

    /**
     * Configures the WebView once per WebView lifetime: later calls return at once until a
     * renderer crash resets webViewReady. Re-inflates first if popView is missing.
     */
    private void prepareWebView() {
        long start = SystemClock.elapsedRealtime();

        if (this.webViewReady) {
            return;
        }

        Context context = GalveZo.getInstance().getContext();
        if (context == null) {
            return;
        }

        if (this.popView == null) {
            LogUtils2.debug("PopWinManager","prepare PointPopWinManager, check PopView is null. try inflate immediately.");
            this.inflateViews(context);
        }

        if (this.webView != null) {
            this.webView.enableCookie(true);
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            // Registers this manager as the page's onAction handler, which is how button presses
            // reach onCallBack.
            this.webView.addJavaHandler("onAction", PopWinManager.this);
        } else {
            LogUtils2.warn("PopWinManager", "detect webview is null in prepare.");
        }

        // Full-screen and focusable with outside touches off, so the page receives all input.
        // Clipping is off so the window may extend past the screen edges, and the soft-input
        // settings resize it when a keyboard appears.
        this.popupWindow = new PopupWindow(this.popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setClippingEnabled(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Covers dismissals that closePopWin did not start, such as a back press on the focusable
        // window, so the WebView and the alert are still cleaned up.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closePopWin(currentPopWin);
            }
        });

        this.webViewReady = true;

        LogUtils2.debug("PopWinManager", "prepare WebView & PopWin done. cost: " + CommUtils.elapsedSince(start));
    }


    /**
     * Checks run in order and cancel the alert on failure: anchor detached, popup already showing,
     * URL not HTTP, another page still loading. Loading starts here, but the window is shown later
     * from onPageFinished.
     */
    private void present(PointPopWin pointPopWin) {
        if (pointPopWin == null) {
            return;
        }

        try {
            long start = SystemClock.elapsedRealtime();
            View view = pointPopWin.getView();
            if (view != null) {
                // A null window token means the anchor's screen is no longer attached, and showing
                // a window on it would fail.
                if (view.getWindowToken() == null) {
                    // Activity不可见或已被销毁
                    LogUtils2.warn("PopWinManager", "activity may already destroyed before try to show popwin.");
                    pointPopWin.onAlertCanceled();
                    return;
                }

                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    LogUtils2.warn("PopWinManager", "has PopWin showing currently, cancel showing the new one.");
                    pointPopWin.onAlertCanceled();
                    return;
                }

                String url = pointPopWin.getUrl();
                if (pointPopWin.isNeedUrlCheck()) {
                    if (!CommUtils.isHttpUrl(url)) {
                        LogUtils2.warn("PopWinManager", "popwin present failed. wrong url was given: " + url);
                        pointPopWin.onAlertCanceled();
                        return;
                    }
                } else {
                    LogUtils2.warn("PopWinManager", "popwin skip url validation. for debug usage only.");
                }

                this.prepareWebView();

                if (this.webView != null) {
                    String alertId = pointPopWin.getAlertId();
                    // Only one alert loads at a time: while another alert's page is loading, the
                    // new alert is canceled rather than queued.
                    if (!TextUtils.isEmpty(this.loadingAlertId)) {
                        LogUtils2.warn("PopWinManager", "loading popwin url in progress, skip loading, alertId: " + alertId);
                        pointPopWin.onAlertCanceled();
                        return;
                    }
                    this.clearCookies();
                    // The lock and the 5-second timeout are set before loading starts;
                    // onPageFinished removes both once the popup is shown.
                    this.loadingAlertId = alertId;
                    this.handler.postDelayed(this.timeoutTask, 5000);
                    this.webView.loadUrl(url);
                    this.currentPopWin = pointPopWin;
                } else {
                    LogUtils2.error("PopWinManager", "WebView load url failed. check WebView is null.");
                }
            }
            LogUtils2.debug("PopWinManager", "doPresent cost: " + CommUtils.elapsedSince(start));
        } catch (Throwable e) {
            LogUtils2.errorWithError("PopWinManager", "error in show popwin", e);
            pointPopWin.onAlertCanceled();
        }
    }

    /**
     * Inflation errors are logged and leave popView or webView null; initialize treats that as
     * failure, and prepareWebView inflates again when popView is null.
     */
    private void inflateViews(final Context context) {
        try {
            this.popView = LayoutInflater.from(context).inflate(LayoutIds.popWinLayout, null);
            this.webView = popView.findViewById(ResIds.popWinWebView);
            if (this.webView != null) {
                // The client decides when the popup appears and handles load errors and renderer
                // crashes for this WebView.
                this.webView.setWebViewClient(new PopWebViewClient(context, this.webView));
            }
        } catch (Throwable e) {
            LogUtils2.errorWithError("PopWinManager", "inflate pop webview error: ", e);
        }
    }

    /**
     * Returns false and can be called again later when run off the main thread or without a
     * context. After one success, later calls only report true, so the listener is registered
     * once.
     */
    public static boolean initialize() {
        long start = SystemClock.elapsedRealtime();
        if (!prepared) {
            LogUtils2.debug("PopWinManager", "prepare PointPopWinManager start.");
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                LogUtils2.warn("PopWinManager", "PointPopWinManager must init in main thread. current in sub-thread, skip inflate WebView.");
                return false;
            }
            Context context = GalveZo.getInstance().getContext();
            if (context == null) {
                LogUtils2.warn("PopWinManager", "PointPopWinManager init check context null, skip.");
                return false;
            }
            PopWinManager instance = PopWinManager.getInstance();
            instance.inflateViews(context);
            LogUtils2.debug("PopWinManager", "instantiation cost: " + CommUtils.elapsedSince(start));
            // Ready only when both the layout and its WebView were found; only then is the dismiss
            // listener registered with PointManager.
            prepared = instance.webView != null && instance.popView != null;
            if (prepared) {
                PointManager.getInstance().addPointUiListener(instance.alertListener);
            } else {
                LogUtils2.warn("PopWinManager", "prepare PointPopWinManager failed.");
            }
        }
        LogUtils2.debug("PopWinManager", "PopWinManager prepared: " + prepared + "; cost: " + CommUtils.elapsedSince(start));
        return prepared;
    }

    /**
     * Closes the current alert only if the popup is visible; a page that is still loading is left
     * to finish or time out.
     */
    public void dismissAll() {
        if (!prepared) {
            return;
        }

        if (this.popupWindow != null && this.popupWindow.isShowing() && currentPopWin != null) {
            LogUtils2.debug("PopWinManager", "do dismiss all PointPopWin");
            this.dismissPopWin(this.currentPopWin);
        }
    }

    /**
     * The delay is clamped to 0..5000 ms, so -10 becomes 0 and 9000 becomes 5000. Calls made off
     * the main thread or with a positive delay are posted through TaskExecutor; a zero delay on
     * the main thread presents at once.
     */
    public void show(final PointPopWin pointPopWin, int delayTime) {
        if (!prepared) {
            return;
        }

        if (pointPopWin == null) {
            return;
        }

        if (delayTime < 0) delayTime = 0;
        if (delayTime > 5000) delayTime = 5000;

        if (Thread.currentThread() != Looper.getMainLooper().getThread() || delayTime > 0) {
            TaskExecutor.postDelayed2(new SafeRunnable() {
                @Override
                public void doRun() {
                    PopWinManager.this.present(pointPopWin);
                }
            }, delayTime);
        } else {
            this.present(pointPopWin);
        }
    }

    /**
     * Fires 5 s after a load starts unless onPageFinished removes it. If the load is still
     * pending, it closes the current alert and releases the lock; the WebView's loading is stopped
     * in every case.
     */
    private final SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void doRun() {
            LogUtils2.warn("PopWinManager", "loading url timeout!!");
            if (!TextUtils.isEmpty(loadingAlertId)) {
                closePopWin(currentPopWin);
                loadingAlertId = "";
            }
            if (webView != null) {
                webView.stopLoading();
            }
        }
    };

    /**
     * Only onDismiss acts. For alert type 3, the type PointPopWin passes to its base class, it
     * drops currentPopWin so later page or action callbacks ignore that alert.
     */
    private final SnackbarListener alertListener = new SnackbarListener() {
        @Override
        public void onShow(final String alertId, final int alertType) {

        }

        @Override
        public void onHide(final String alertId, final int alertType) {}

        @Override
        public void onDismiss(final String alertId, final int alertType) {
            switch (alertType) {
                case 3: {
                    PopWinManager.this.currentPopWin = null;
                    LogUtils2.debug("PopWinManager", "onAlertDismissed, clear handling popwin, alertId: " + alertId);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public int getStatus(final String alertId, final int alertType) { return 0; }
        @Override
        public void onAction(final String alertId, final int alertType, int actionType) { }
    };

    /**
     * Called with the page's action message, which is ignored when there is no current alert.
     * Otherwise the popup closes first and the JSON is read into PopWinActionBean. An empty
     * message yields a null bean and ends here with no report or callback.
     */
    @Override
    public void onCallBack(final String action, final String payload) {
        LogUtils2.debug("PopWinManager", "receive webview callback: data: " + action + "; mCurrentHandlingPopWin: " + this.currentPopWin);
        PointPopWin popWin = this.currentPopWin;
        if (popWin == null) {
            return;
        }
        this.closePopWin(popWin);

        PopWinActionBean actionBean = new Gson().fromJson(action, PopWinActionBean.class);
        PointPopWin.ActionCallback callback = popWin.getActionCallback();

        if (actionBean == null) {
            LogUtils2.debug("PopWinManager", "cancel popwin callback. check action bean null.");
            return;
        }
        LogUtils2.debug("PopWinManager", "user popwin action: " + actionBean.getActionType());
        // Target is 1 without a jump URL and 2 with one; status is 2 for actionType 0 and 1
        // otherwise. A message with actionType 0 and no jumpUrl therefore reports target 1 and
        // status 2.
        int target = TextUtils.isEmpty(actionBean.getJumpUrl()) ? 1 : 2;
        int actionStatus = actionBean.getActionType() == 0 ? 2 : 1;
        popWin.onAlertClick(actionStatus);
        DataReporter.reportUiClicked(3, popWin.getReportSource(), target, actionStatus, popWin.getAlertId2(), popWin.getTitle(), "", popWin.getSource());

        if (callback != null) {
            callback.onAction(actionBean.getActionType(), actionBean.getJumpUrl(), actionBean.getUrlType());
        } else {
            LogUtils2.debug("PopWinManager", "cancel popwin callback. check callback null.");
        }
    }

    /**
     * Supplies the values the base client asks for. Token, open id and login state come from
     * PointManager's session, device ids come from DeviceUtils2, and getAaid and getUserName
     * return empty strings.
     */
    public class PopWebViewClient extends HtmlWebViewClient {

        public PopWebViewClient(Context context, CommonWebView webView) {
            super(context, webView.getBridge(), webView);
        }

        @Override
        public String getToken() {
            return PointManager.getInstance().getSession().getToken();
        }

        @Override
        public String getOpenId() {
            return PointManager.getInstance().getSession().getOpenId();
        }

        @Override
        public boolean isLogin() {
            return PointManager.getInstance().getSession().hasCredentials();
        }

        /**
         * Errors from Wave are logged and turn into an empty string, so cookie building goes on
         * without the value.
         */
        @Override
        public String getValueForCookies(HashMap<String, String> cookieMap) {
            try {
                return Wave.getValueForCookies(GalveZo.getInstance().getContext(), cookieMap);
            } catch (Throwable throwable) {
                LogUtils2.errorWithError("PopWinManager", "popwin webview getValueForCookies error.", throwable);
                return "";
            }
        }

        /**
         * Built fresh on each call: the night-mode flag plus the SDK version name and code.
         */
        @Override
        protected Map<String, String> getExtraCookies() {
            HashMap<String, String> extraCookiesMap = new HashMap<>();
            extraCookiesMap.put("vvc_ notify_pattern", CommUtils.getNightModeFlag());
            extraCookiesMap.put("vvc_galvezo_vn", "1.4.5.2");
            extraCookiesMap.put("vvc_galvezo_vc", String.valueOf(1452));
            return extraCookiesMap;
        }

        @Override
        public String getElapsedtime() {
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        @Override
        public String getAaid() {
            return "";
        }

        @Override
        public String getVaid() {
            return DeviceUtils2.getVaid();
        }

        @Override
        public String getOaid() {
            return DeviceUtils2.getOaid();
        }

        @Override
        public String getUfsid() {
            return DeviceUtils2.getEmmcId();
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getImei() {
            return DeviceUtils2.getImei();
        }

        /**
         * Shows the popup only when every guard passes: a non-empty URL, a current alert, an HTTP
         * URL (or a bundled asset page with URL checks off), a window not yet visible, and a load
         * still pending. The last two guards keep reloads and late finishes, such as one after the
         * timeout, from showing the window again.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtils2.debug("PopWinManager", "point popwin webview client, on page finished, url: " + url);
            PointPopWin popWin = PopWinManager.this.currentPopWin;
            String alertId = null;
            try {
                super.onPageFinished(webView, url);
                if (TextUtils.isEmpty(url)) {
                    LogUtils2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check url null");
                    return;
                }
                if (popWin == null) {
                    LogUtils2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check pointPopWin null");
                    return;
                }
                if (!CommUtils.isHttpUrl(url)) {
                    if (popWin.isNeedUrlCheck() || !url.startsWith("file:///android_asset")) {
                        LogUtils2.debug("PopWinManager", "point popwin webview client, on page finished skipped. url is not a business url. url: " + url);
                        return;
                    }
                }
                alertId = PopWinManager.this.currentPopWin.getAlertId();
                if (PopWinManager.this.popupWindow != null && PopWinManager.this.popupWindow.isShowing()) {
                    LogUtils2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check popwin already shown. id: " + alertId);
                    return;
                }
                if (TextUtils.isEmpty(PopWinManager.this.loadingAlertId)) {
                    LogUtils2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check mCurrentLoadingPopWinId null.");
                    return;
                }

                if (PopWinManager.this.popupWindow != null && !PopWinManager.this.popupWindow.isShowing()) {
                    LogUtils2.debug("PopWinManager", "web view page finished. url: " + url);
                    View v = popWin.getView();
                    // Checked again because the screen may have gone away while the page loaded.
                    if (v == null || v.getWindowToken() == null) {
                        // Activity不可见或已被销毁
                        LogUtils2.warn("PopWinManager", "activity may already destroyed before try to show popwin.");
                        popWin.onAlertCanceled();
                        return;
                    }

                    // After showing, the timeout is removed and the lock released so the next
                    // alert can load; afterAlertShow and the exposure report come only once the
                    // window is up.
                    PopWinManager.this.popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    PopWinManager.this.handler.removeCallbacks(PopWinManager.this.timeoutTask);
                    PopWinManager.this.loadingAlertId = "";

                    popWin.afterAlertShow();

                    DataReporter.reportUiExposed(3, popWin.getReportSource(), popWin.reportTarget, popWin.getAlertId2(), popWin.getTitle(), "", popWin.getSource());
                    LogUtils2.debug("PopWinManager", "show popwin snackbar. in view: " + v + "; alertId: " + alertId);
                } else {
                    LogUtils2.warn("PopWinManager", "has PopWin showing currently, cancel showing the new one. alertId: " + alertId);
                    popWin.onAlertCanceled();
                }
            } catch (Throwable throwable) {
                // Any failure while showing cancels the current alert.
                LogUtils2.errorWithError("PopWinManager", "error in show popwin snackbar, alertId: " + alertId, throwable);
                if (popWin != null) {
                    popWin.onAlertCanceled();
                }
            }
        }

        /**
         * Stops the failed load and cancels the current alert; errors raised during this are
         * logged.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils2.debug("PopWinManager", "point popwin webview client, on received error: " + errorCode + "; desc: " + description + "; failingUrl: " + failingUrl);
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.stopLoading();
                AlertBase AlertBase = PopWinManager.this.currentPopWin;
                if (AlertBase != null) {
                    AlertBase.onAlertCanceled();
                }
            } catch (Exception e) {
                LogUtils2.errorWithError("PopWinManager", "point popwin webview client, on received error exception found.", e);
            }
        }

        /**
         * Returning true tells WebView the app handled the crash, so the app process is not
         * killed. The dead WebView is detached and destroyed and the alert canceled. All view
         * state is dropped and webViewReady set to false, so the next prepareWebView builds a new
         * window around the views inflated here with the client's mContext.
         */
        @Override
        public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            LogUtils2.error("PopWinManager", "onRenderProcessGone, view=" + view + ", detail=" + detail);
            if (view == null) {
                return true;
            }
            // 回收Webview
            try {
                ViewParent vp = view.getParent();
                if (vp instanceof ViewGroup) {
                    ((ViewGroup)vp).removeView(view);
                }
                view.setWebViewClient(null);
                view.destroy();
                AlertBase AlertBase = PopWinManager.this.currentPopWin;
                if (AlertBase != null) {
                    AlertBase.onAlertCanceled();
                }
                PopWinManager.this.popView = null;
                PopWinManager.this.webView = null;
                PopWinManager.this.popupWindow = null;
                PopWinManager.this.webViewReady = false;
                LogUtils2.warn("PopWinManager", "current webview is crashed, re-init next time. re-inflate popview & webview immediately.");
                PopWinManager.this.inflateViews(mContext);
            } catch (Throwable e) {
                LogUtils2.errorWithError("PopWinManager", "Fail to destroy or reinflate view", e);
            }
            return true;
        }
    }

}
