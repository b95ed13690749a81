/*
 * Web activity subclass, routed at /common/transparent_web_activity, that shows its page over a
 * transparent background and handles load failure with a retry dialog. onCreate reads whether the
 * activity was started from a base web activity and, if so, keeps the forwarded intent. getIntent
 * then returns that intent in place of the launching one, marked with
 * is_from_transparent_web_activity. A load error hides the web view and shows a cached dialog: its
 * positive button reloads when the network is up, and its negative button or a cancel closes the
 * activity. A hideFragment JS handler finishes the activity with resultData, skipping the exit
 * transition unless isNeedAnimation is set.
 */
package com.vivo.wallet.service.h5.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NetworkUtils2;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil;

import java.util.HashMap;
import java.util.Map;

import app.dialog.AlertDialogBuilder;

import app.res4.ColorRes2;
import app.res4.StringRes2;

import app.common.WebViewDataReport;

import app.calbeno.weex.CallbackWrapper;

import org.json.JSONObject;

/**
 * Web activity with a transparent background that offers a retry dialog when loading fails.
 */
@Route(path = "/common/transparent_web_activity")
public class TransparentWebActivity extends BaseWebActivity {
    /**
     * Static patch handle for this class; when a proxy result reports isSupported, the method
     * returns early and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the first failure and reused; later failures only reattach the cancel listener and
     * show the dialog again if it is not already showing.
     */
    private AlertDialogBuilder loadFailDialog;
    /**
     * Set in onCreate from the is_from_base_web_activity extra before super.onCreate runs, so
     * getIntent already reflects it during base setup.
     */
    private boolean isFromBaseWebActivity = false;
    /**
     * The intent carried in the Intent.EXTRA_INTENT extra; it stays null when the flag is false or
     * the extra is absent, and getIntent then falls back to the real intent.
     */
    private Intent fromBaseIntent;

    @Override
    public void initBaseWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12878, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // super must run first, because webView and webContainer are used right after it.
        super.initBaseWebView();

        LogUtils2.i("TransparentWebActivity", "initBaseWebView webView set transparent color");
        // A failure while coloring the views is logged and swallowed, so page setup continues.
        try {
            webView.setBackgroundColor(ContextCompat.getColor(this, ColorRes2.colorTransparent));
            webContainer
                    .setBackgroundColor(ContextCompat.getColor(this, ColorRes2.colorTransparent));
        } catch (Exception e) {
            LogUtils2.e("TransparentWebActivity",
                    "initBaseWebView background setAlpha error ", e);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = String.class;
        clsArr[2] = String.class;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), description,
                failingUrl}, this, changeQuickRedirect2, false, 12880, clsArr, Void.TYPE).isSupported) {
            return;
        }

        // report startup data
        if (WebViewDataReport.isReportingDisabled()) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("status", "0");
            valueMap.put("errorCode", String.valueOf(errorCode));
            valueMap.put("url", failingUrl);
            // Example: loadStartTime "1000" and a current time of 3500 give a duration of "2500";
            // if parsing fails, the start stays 0 and the duration is the whole current epoch
            // millis.
            long loadStartReportTime = 0;
            try {
                loadStartReportTime = Long.parseLong(loadStartTime);
            } catch (Exception e) {
                LogUtils2.d("TransparentWebActivity",
                        "onReceivedError: " + e.getMessage());
            }
            // duration
            String duration = String
                    .valueOf(System.currentTimeMillis() - loadStartReportTime);
            TraceUtils.reportTraceEvent("00002|033", loadStartTime, duration, valueMap);
        }
        // failed
        loadFailed = true;
        hideNativeLoading("2");
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        showOfflineDialog();
        // 启动报错时，上报一次数据
        WebViewDataReport.reportLoadFail("1", pageUrl);
        // Passes the bar's maximum, so the progress shown reads as complete instead of stopping at
        // the point of failure.
        updateProgress(progressBar.getMax());
    }

    private void showOfflineDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12881, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // The dialog is created once per activity; its title, message, button labels and both
        // click listeners are set only inside this block.
        if (loadFailDialog == null) {
            loadFailDialog = new AlertDialogBuilder(this);
            loadFailDialog.setTitle("\u52a0\u8f7d\u5931\u8d25")
                    .setMessage("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5")
                    .setPositiveButtonText("\u91cd\u8bd5", new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                                    12884, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            LogUtils2.i("TransparentWebActivity",
                                    "showTransWebOfflineDialog pos click");
                            // Retry reloads only while the network is connected; otherwise only a
                            // toast is shown.
                            if (NetworkUtils2.isNetworkConnected(TransparentWebActivity.this)) {
                                LogUtils2.i("TransparentWebActivity",
                                        "showTransWebOfflineDialog network is usable, reload");
                                reloadPage();
                            } else {
                                ToastUtils.showToast(StringRes2.loading_popup_network_invalid);
                                LogUtils2.i("TransparentWebActivity",
                                        "showTransWebOfflineDialog network is unusable");
                            }
                        }
                    })
                    .setNegativeButtonText("\u5173\u95ed", new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                                    12883, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            LogUtils2.i("TransparentWebActivity",
                                    "showTransWebOfflineDialog neg click");
                            // Dismisses before finishing; the isFinishing check avoids a second
                            // finish call if the activity is already closing.
                            loadFailDialog.dismiss();
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    })
                    .build();
        }
        // Set on every call, outside the creation block, so each showing finishes the activity
        // when cancelled.
        loadFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 12885,
                        new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }

                LogUtils2
                        .i("TransparentWebActivity", "setOnCancelListener cancel");
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // Back or a touch outside the dialog cancels it, and through the listener above that
        // finishes the activity.
        loadFailDialog.setCancelable(true);
        loadFailDialog.setCanceledOnTouchOutside(true);
        // Repeated errors do not show the same dialog a second time while it is already up.
        if (!loadFailDialog.isShowing()) {
            loadFailDialog.show();
        }
    }

    @Override
    public void registerJsHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12879, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.registerJsHandlers();
        // Shares the hideFragment name with the fragment variant, but here the whole activity is
        // finished instead of a fragment being hidden.
        JsBridgeUtil.registerHandler(webView, weexInstance, "hideFragment",
                new JsBridgeUtil.HandlerRegistry() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void register(String arg, CallbackWrapper callback) {
                        if (PatchProxy.proxy(new Object[]{arg, callback}, this, changeQuickRedirect,
                                false, 12882, new Class[]{String.class, CallbackWrapper.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        try {
                            // With an empty arg, the defaults are no animation and an empty
                            // resultData; unparsable JSON throws into the catch and nothing is
                            // finished. Example: {"isNeedAnimation":true,"resultData":"ok"}
                            // finishes with "ok" and keeps the default transition.
                            boolean isNeedAnimation = false;
                            String resultData = "";
                            if (!TextUtils.isEmpty(arg)) {
                                JSONObject jsonObject = new JSONObject(arg);
                                isNeedAnimation = jsonObject
                                        .optBoolean("isNeedAnimation");
                                resultData = jsonObject
                                        .optString("resultData");
                            }
                            if (!isFinishing() && !isDestroyed()) {
                                finishWithResult(resultData);
                                if (!isNeedAnimation) {
                                    // Calling overridePendingTransition(0, 0) right after
                                    // finishing removes the exit animation.
                                    overridePendingTransition(0, 0);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils2.w("TransparentWebActivity",
                                    "hideFragment Compatible finishActivity error ", e);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 12876, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Everything up to super.onCreate runs first, so the flag and the forwarded intent are
        // already in place when base setup runs.
        setIsSetBgColor(false);
        Intent intent = getIntent();
        // Any exception while reading the extras is logged, and the activity continues with the
        // fields as they stood.
        try {
            isFromBaseWebActivity = intent.getBooleanExtra("is_from_base_web_activity", false);
            LogUtils2.i("TransparentWebActivity",
                    "onCreate mIsFromBaseWebActivityJump " + isFromBaseWebActivity);
            if (isFromBaseWebActivity) {
                fromBaseIntent = intent.getParcelableExtra("android.intent.extra.INTENT");
            }
        } catch (Exception e) {
            LogUtils2.w("TransparentWebActivity", "onCreate get extras error ",
                    e);
        }
        super.onCreate(savedInstanceState);
        LogUtils2.i("TransparentWebActivity", "onCreate ");
    }

    @Override
    public Intent getIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                12877, new Class[0], Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }

        // Example: when started with is_from_base_web_activity true and an inner intent, every
        // call returns that inner intent; the is_from_transparent_web_activity extra is put again
        // on the same stored object each time.
        if (isFromBaseWebActivity && fromBaseIntent != null) {
            fromBaseIntent.putExtra("is_from_transparent_web_activity", true);
            return fromBaseIntent;
        }
        return super.getIntent();
    }
}
