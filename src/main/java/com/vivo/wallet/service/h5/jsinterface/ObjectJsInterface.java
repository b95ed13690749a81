/*
 * Holds the methods that page JavaScript calls through @JavascriptInterface: clipboard copy,
 * toasts, closing or reloading the host activity, loading dialogs, status bar and title height
 * settings, signing, and trace reports. Most UI methods read the host from the inherited
 * baseActivityRef and return early when it yields null. pageId is fixed at construction and tags
 * the performance report. initJSHander registers no bridge handlers, so everything here is reached
 * only through the JavaScript interface methods.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.unionsdk.Wave;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.utils.TechSpecReporter;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.account.WalletAccountUtils;
import app.api.AppConfig;
import res.StringIds;

import org.greenrobot.eventbus.EventBus;

import thread2.ThreadUtils;

public class ObjectJsInterface extends BaseInterface {

    /**
     * Identifier sent with h5PerformParamsReport, set once per instance from the host's load or
     * enter time.
     */
    private String pageId;

    public ObjectJsInterface(@NonNull BaseWebActivity baseWebActivity,
                             @NonNull CommonWebView webView,
                             WeexJsbRegistry weexContext
    ) {
        super(baseWebActivity, webView, weexContext);
        pageId = baseWebActivity.getLoadStartTime();
    }

    public ObjectJsInterface(@NonNull BaseWebFragment baseFragment,
                             @NonNull CommonWebView webView,
                             WeexJsbRegistry weexContext) {
        super(baseFragment, webView, weexContext);
        pageId = baseFragment.getEnterTime();
    }

    /**
     * With no host activity or fragment, the current time in milliseconds stands in as the page
     * id.
     */
    public ObjectJsInterface(@NonNull CommonWebView webView) {
        super(webView);
        pageId = TimeUtils.getCurrentTimeMillisText();
    }

    @Override
    public void initJSHander() {

    }

    @JavascriptInterface
    public void dealErrorCode(String errorCode, String errstr) {
        // 空实现
    }

    @JavascriptInterface
    public void clipboard(String pass) {
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            LogUtils2.e("ObjectJsInterface", "clipboard(String text) mContext null");
            return;
        }
        // The clipboard service is taken from the host activity, so a missing host means nothing
        // is copied.
        ClipboardManager clipboardManager = (ClipboardManager) baseActivityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The clip has a null label and carries the text as plain text.
            ClipData myClip = ClipData.newPlainText(null, pass);
            clipboardManager.setPrimaryClip(myClip);
            // The success toast shows only when a clipboard manager was obtained.
            ToastUtils.showToast(StringIds.copySuccess);
        }
    }

    @JavascriptInterface
    public String signKey(String[] signMapIndex) {
        // A null or empty array returns null to JavaScript; otherwise the entries are copied into
        // a list and the string from Wave.signList is returned.
        String signRes = null;
        if (signMapIndex != null && signMapIndex.length > 0) {
            ArrayList<String> signList = new ArrayList<>(Arrays.asList(signMapIndex));
            signRes = Wave.signList(signList);
        }
        return signRes;
    }

    @JavascriptInterface

    public void toast(final String msg) {
        // An empty or null message shows no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ToastUtils.showToast(msg);
    }

    @JavascriptInterface
    public void finish() {
        if (baseActivityRef != null && baseActivityRef.get() != null) {
            // The home activity, matched by its local class name against
            // AppConfig.getHomeActivity(), is never finished here.
            if (!AppConfig.getHomeActivity().equals(baseActivityRef.get().getLocalClassName())) {
                baseActivityRef.get().finish();
            }
        }
    }

    @JavascriptInterface
    public void finish(String isAnimation) {
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            return;
        }

        if (!AppConfig.getHomeActivity().equals(baseActivityRef.get().getLocalClassName())) {
            baseActivityRef.get().finish();
        }
        // Any value other than "true" in any case, including null, turns off the exit transition,
        // even when the home activity was not finished.
        if (!Boolean.parseBoolean(isAnimation)) {
            baseActivityRef.get().overridePendingTransition(0, 0);
        }
    }

    /**
     * 将当前webview置为空白页并调用reloadPage
     */
    @JavascriptInterface
    public void reload() {
        // Only a BaseWebActivity host can be reloaded; other hosts ignore the call.
        if (baseActivityRef == null || baseActivityRef.get() == null
                || !(baseActivityRef.get() instanceof BaseWebActivity)) {
            return;
        }
        BaseWebActivity baseWebActivity = (BaseWebActivity) baseActivityRef.get();
        // JavascriptInterface methods run on a background thread, so the blank page load is posted
        // to the UI thread.
        baseWebActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
            }
        });
        // reloadPage runs on the calling thread right after posting, so it may start before the
        // blank page has loaded.
        baseWebActivity.reloadPage();
    }

    /**
     * 显示账号更新弹窗
     */
    @JavascriptInterface
    public void showAccountUpdateDialog() {
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            LogUtils2.e("ObjectJsInterface", "showAccountUpdateDialog() mContext null");
            return;
        }

        // Shows the login dialog on the current host activity.
        WalletAccountUtils.showLoginDialog(baseActivityRef.get());
    }

    @JavascriptInterface
    public void updateUserInfo() {
        // 空实现
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            LogUtils2.e("ObjectJsInterface", "showLoadingDialog() mContext null");
            return;
        }

        baseActivityRef.get().showLoadingDialog();
    }

    @JavascriptInterface
    public void hideLoadingDialog() {
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            LogUtils2.e("ObjectJsInterface", "showLoadingDialog() mContext null");
            return;
        }

        baseActivityRef.get().hideLoadingDialog();
    }

    /**
     * 修改状态栏字体颜色
     */
    @JavascriptInterface
    public void setStatusBarTextColor(final String isBlack) {
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            LogUtils2.e("ObjectJsInterface", "setStatusBarTextColor(final String lightStatus) mContext null");
            return;
        }

        // The status bar change is posted to the main thread, and the flag is true only for the
        // string "true" in any case.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                StatusBarUtils.setStatusBarTextColorByAndroidX(baseActivityRef.get().getWindow(), Boolean.parseBoolean(isBlack));
            }
        });
    }

    @JavascriptInterface
    public void setTitleShowMinHeight(String minHeight) {
        try {
            // Text that is not an integer, e.g. "48px", throws here and is logged below, so no
            // height is set; "48" sets 48.
            int min = Integer.parseInt(minHeight);
            if (baseActivityRef != null && baseActivityRef.get() != null & baseActivityRef.get() instanceof BaseWebActivity) {
                ((BaseWebActivity) baseActivityRef.get()).setMinTitleHeight(min);
            }
        } catch (Exception e) {
            LogUtils2.e("ObjectJsInterface", e.getMessage());
        }
    }

    @JavascriptInterface
    public void setTitleShowMaxHeight(String maxHeight) {
        try {
            // As with the minimum height, unparsable text is logged and leaves the maximum
            // unchanged.
            int max = Integer.parseInt(maxHeight);
            if (baseActivityRef != null && baseActivityRef.get() != null & baseActivityRef.get() instanceof BaseWebActivity) {
                ((BaseWebActivity) baseActivityRef.get()).setMaxTitleHeight(max);
            }
        } catch (Exception e) {
            LogUtils2.e("ObjectJsInterface", e.getMessage());
        }
    }

    @JavascriptInterface
    public void setIsNeedDynamicHeight(String enable) {
        try {
            // parseBoolean never throws, so any value other than "true" turns dynamic title height
            // off.
            boolean b = Boolean.parseBoolean(enable);
            if (baseActivityRef != null && baseActivityRef.get() != null & baseActivityRef.get() instanceof BaseWebActivity) {
                ((BaseWebActivity) baseActivityRef.get()).setDynamicTitle(b);
            }
        } catch (Exception e) {
            LogUtils2.e("ObjectJsInterface", e.getMessage());
        }
    }

    /**
     * js调用此方法，上报h5页面Performance参数
     *
     * @param param 上报参数，key & value 均为String 类型
     */
    @JavascriptInterface
    public void h5PerformParamsReport(String param) {
        // An empty payload sends no report.
        if (!TextUtils.isEmpty(param)) {
            Map<String, String> paramMap = JsonUtils.jsonToMap(param);
            String cost = "";
            if (paramMap != null) {
                // status and errorCode overwrite any values the page sent. For example,
                // {"WebViewLoadTotalTime":"850"} gives cost "850" and gains status "1" and
                // errorCode "200".
                paramMap.put("status", "1");
                paramMap.put("errorCode", "200");
                cost = paramMap.get("WebViewLoadTotalTime");
            }
            // If jsonToMap returns null, the report still goes out with an empty cost and a null
            // map.
            TraceUtils.reportTraceEvent("00002|033", pageId, cost, paramMap);
        }
    }

    @JavascriptInterface
    public void updateRiskGrade(String riskGrade) {
        // The risk grade is posted to the default EventBus as a user-info event, with no check on
        // its value.
        UserInfoTriggerEvent event = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.UPDATE_RISK_GRADE);
        event.setRiskGrade(riskGrade);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void singleReport(String moduleNum, String eventNum, String behavior, String params) {
        // The three identifiers are required, while params may be empty.
        if (TextUtils.isEmpty(moduleNum) || TextUtils.isEmpty(eventNum) || TextUtils.isEmpty(behavior)) {
            return;
        }
        TraceUtils.reportTraceEvent(moduleNum, eventNum, behavior, JsonUtils.jsonToMap(params));
    }

    @JavascriptInterface
    public void traceReport(String eventType, String params, String errorCode) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(errorCode)) {
            return;
        }
        Map<String, String> paramsMap = JsonUtils.jsonToMap(params);
        // -1 stays as the code when errorCode is not an integer, e.g. "E01".
        int errCode = -1;
        try {
            errCode = Integer.parseInt(errorCode);
        } catch (Exception e) {
            LogUtils2.e("ObjectJsInterface", e.getMessage());
        }
        TraceUtils.reportEvent(eventType, paramsMap, errCode);
    }

    /**
     * js调用此方法，上报注入成功事件
     *
     * @param result 上报参数
     */
    @JavascriptInterface
    public void reportWsmInjectSuccess(String result) {
        // Passes the page's result string unchanged as a short-URL event under code "402".
        TechSpecReporter.reportShortUrlEvent("402", result);
    }
}
