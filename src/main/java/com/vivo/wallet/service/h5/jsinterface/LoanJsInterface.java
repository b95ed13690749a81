/*
 * Registers JS-bridge handlers that web or Weex pages call for loan flows: a client risk check, a
 * system feature query and an uploadPrivacyData entry. Each handler takes a JSON string parameter
 * and answers through callbackWithResult on the given CallbackWrapper, sending false with no data
 * on bad input. The risk check parses scene and flow id on the calling thread, then moves the
 * device checks and the AntiFraudHelper query onto ThreadUtils. Each risk-check outcome after a
 * successful parse is also reported to AntiFraudHelper.reportStatus with a status flag and a code.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.antifraud.AntiFraudHelper;

import app.calbeno.weex.CallbackWrapper;

import face.FeatureChecker;

import thread2.ThreadUtils;

import org.json.JSONObject;

public class LoanJsInterface extends BaseInterface {
    private static final String TAG = "H5LoanJsInterface";

    public LoanJsInterface(@NonNull CommonWebView activity) {
        super(activity);
    }

    public LoanJsInterface(BaseActivity activity, CommonWebView webView,
            WeexJsbRegistry weexJsbRegistry) {
        super(activity, webView, weexJsbRegistry);
    }

    public LoanJsInterface(BaseWebFragment fragment, CommonWebView webView,
            WeexJsbRegistry weexJsbRegistry) {
        super(fragment, webView, weexJsbRegistry);
    }

    @Override
    public void initJSHander() {
        // Without either a WebView or a Weex context there is nothing to register on, so no
        // handlers are installed.
        if (webView == null && weexContext == null) {
            return;
        }
        JsBridgeUtil.registerHandler(webView, weexContext, "checkClientRisk", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String parameter, CallbackWrapper callBack) {
                // An empty or null parameter fails at once, and unlike the parse-error path below
                // nothing is reported to AntiFraudHelper.
                if (TextUtils.isEmpty(parameter)) {
                    LogUtils2.debug(TAG, "no params");
                    callbackWithResult(callBack, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(parameter);
                    // Missing keys fall back to defaults: scene becomes "-1" and flowid becomes
                    // the current trace id, so a body of {} still runs the check and reports under
                    // that trace id.
                    final String scene = jsonObject.optString("scene", "-1");
                    final String flowid = jsonObject.optString("flowid", TraceUtils.getTraceId());
                    // The device checks and risk query run through ThreadUtils, so register
                    // returns before the callback is answered.
                    ThreadUtils.execute(() -> queryAntiFraud(callBack, flowid, scene));
                } catch (Exception ignored) {
                    callbackWithResult(callBack, false, null);
                    AntiFraudHelper.getInstance().reportStatus("", "", "0", "-1");
                }
            }

            // Checks run in order, secure support first and then identifier support; the first one
            // that fails answers false and reports status "0" with code "2" or "1" respectively,
            // so the code tells which check stopped the flow.
            private void queryAntiFraud(CallbackWrapper callBack, String flowid, final String scene) {
                if (!AntiFraudHelper.getInstance().isSecureSupported()) {
                    LogUtils2.debug(TAG, "iqoo secure not support");
                    callbackWithResult(callBack, false, null);
                    AntiFraudHelper.getInstance().reportStatus(flowid, scene, "0", "2");
                    return;
                }
                if (!DeviceInfo.isIdentifierSupported()) {
                    LogUtils2.debug(TAG, "device not support identifier");
                    callbackWithResult(callBack, false, null);
                    AntiFraudHelper.getInstance().reportStatus(flowid, scene, "0", "1");
                    return;
                }
                // checkRisk is reached only when both checks pass; its string result goes to
                // respondAntiFraud, and the reply is sent from that callback.
                AntiFraudHelper.getInstance().checkRisk(result -> {
                    respondAntiFraud(callBack, flowid, scene, result);
                });
            }

            // Wraps the risk result as {"result": ...} and answers success, then reports status
            // "1" with an empty code; if building the JSON throws, it answers false and reports
            // "0" with "-1" instead.
            private void respondAntiFraud(CallbackWrapper callBack, String flowid, String scene, String result) {
                try {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("result", result);
                    callbackWithResult(callBack, true, resultObj.toString());
                    AntiFraudHelper.getInstance().reportStatus(flowid, scene, "1", "");
                } catch (Exception e) {
                    LogUtils2.error(TAG, "exception when call back anti fraud");
                    callbackWithResult(callBack, false, null);
                    AntiFraudHelper.getInstance().reportStatus(flowid, scene, "0", "-1");
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "getSystemFeature", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String parameter, CallbackWrapper callBack) {
                if (TextUtils.isEmpty(parameter)) {
                    callbackWithResult(callBack, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(parameter);
                    final String featureName = jsonObject.optString("featureName");
                    if (TextUtils.isEmpty(featureName)) {
                        callbackWithResult(callBack, false, null);
                    } else {
                        // hasFeature is mapped to 1 or 0, e.g. a present feature answers
                        // {"featureStatus":1}; a missing or empty featureName answers false
                        // instead.
                        int status = FeatureChecker.hasFeature(featureName) ? 1 : 0;
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("featureStatus", status);
                        callbackWithResult(callBack, true, resultObj.toString());
                    }
                } catch (Exception e) {
                    // A parameter that is not a JSON object lands here and answers false.
                    callbackWithResult(callBack, false, null);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "uploadPrivacyData", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String parameter, CallbackWrapper callBack) {
            }
        });
    }
}
