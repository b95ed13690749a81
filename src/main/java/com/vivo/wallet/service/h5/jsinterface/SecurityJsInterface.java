/*
 * Registers one bridge handler, showGuestSecDialog, on the WebView and/or Weex host and answers
 * each call through its CallbackWrapper. When a call arrives, it checks visitor mode, reads
 * pageSource from the JSON argument, and shows the DalmeTo dialog over the host activity. Every
 * outcome is turned into a JSON object built from a result map and sent back through the inherited
 * callbackWithResult with a success flag.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.util.Map;

import app.calbeno.weex.CallbackWrapper;

import dalmeto.DalmeToCallback;
import dalmeto.DalmeToDialogHelper;

import org.json.JSONObject;

public class SecurityJsInterface extends BaseInterface {
    public SecurityJsInterface(@NonNull BaseActivity baseActivity,
                               @NonNull CommonWebView webView,
                               WeexJsbRegistry weexContext
    ) {
        super(baseActivity, webView, weexContext);
    }

    public SecurityJsInterface(@NonNull BaseWebFragment baseFragment,
                               @NonNull CommonWebView webView,
                               WeexJsbRegistry weexContext
    ) {
        super(baseFragment, webView, weexContext);
    }

    public SecurityJsInterface(@NonNull CommonWebView webView) {
        super(webView);
    }

    /**
     * Each map entry becomes a field of the result object; an empty map sends "{}", and
     * {errorCode:0, desc:"x"} sends those two fields.
     */
    private void notifyGuestDialogResult(CallbackWrapper cb, boolean success, Map<String, Object> params) {
        JSONObject resultObject = new JSONObject();
        String loggingTag = "";
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                loggingTag = entry.getKey() + " : " + entry.getValue() + ", ";
                resultObject.put(entry.getKey(), entry.getValue());
            }

            callbackWithResult(cb, success, resultObject.toString());
        } catch (Exception err) {
            // A failure while building or sending the result is logged and not rethrown, so
            // JavaScript gets no answer in that case.
            LogUtils2.e("SecurityJsInterface", "showGuestSecDialog, params " + loggingTag + ", callback error ", err);
        }
    }

    private void handleGuestSecDialog(String params, CallbackWrapper cb) {
        // Outside visitor mode the call fails at once with an errorMessage, and no dialog is
        // shown.
        if (!VisitorModeManager.getInstance().isVisitorModeActive()) {
            LogUtils2.d("SecurityJsInterface", "showGuestSecDialog is not visitor mode");
            Map<String, Object> resultParams = new ArrayMap<>();
            resultParams.put("errorMessage", "非游客模式");
            notifyGuestDialogResult(cb, false, resultParams);
            return;
        }

        String pageSource = "";
        try {
            // Params that cannot be parsed are logged, and the dialog still opens with an empty
            // pageSource.
            JSONObject clientCall = new JSONObject(params);
            pageSource = clientCall.optString("pageSource", "");
        } catch (Exception err) {
            LogUtils2.e("SecurityJsInterface", "showGuestSecDialog Json exception ", err);
        }

        // Without a host activity the dialog cannot be shown, so the call fails with a generic
        // errorMessage.
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            LogUtils2.d("SecurityJsInterface", "showGuestSecDialog, mWeakBaseActivity is invalid");
            Map<String, Object> resultParams = new ArrayMap<>();
            resultParams.put("errorMessage", "未知错误");
            notifyGuestDialogResult(cb, false, resultParams);
            return;
        }

        DalmeToDialogHelper.showDalmeToDialog(baseActivityRef.get(), pageSource, new DalmeToCallback() {
            @Override
            public void onComplete() {
                // Completion reports success with an empty result object.
                Map<String, Object> resultParams = new ArrayMap<>();
                notifyGuestDialogResult(cb, true, resultParams);
            }

            @Override
            public void onCancel(Throwable throwable) {
                Map<String, Object> resultParams = new ArrayMap<>();
                // Cancellation reports errorCode 0 and the throwable's message as desc.
                resultParams.put("errorCode", 0);
                resultParams.put("desc", throwable.getMessage());
                notifyGuestDialogResult(cb, false, resultParams);
            }
        });
    }

    @Override
    public void initJSHander() {
        // With neither host there is nowhere to register, so the handler is skipped.
        if (webView == null && weexContext == null) {
            LogUtils2.d("SecurityJsInterface", "registerHandler mWebView is null");
            return;
        }

        // The registry's first argument is passed on as the dialog params, so the JSON carrying
        // pageSource must arrive there.
        JsBridgeUtil.registerHandler(webView, weexContext, "showGuestSecDialog", (name, cb) -> handleGuestSecDialog(name, cb));
    }
}
