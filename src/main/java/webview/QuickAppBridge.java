/*
 * Connects a web page to AppDownloadManager. startBridge initializes the manager, forces
 * silent-download support on, registers the listener and reports "true". sendSuccess and
 * sendFailure run progress and status queries through the listener given to setListener.
 * downloadApp opens the store detail page and reports the outcome to a page function. onRelease
 * unregisters the listener. setListener must be called before startBridge, because
 * registerCallback ignores a null listener.
 */
package webview;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ic.multiwebview.CommonWebView;

import app.randomnum.AppDownloadManager;
import app.randomnum.WebBridge;
import com.vivo.galvezo.core.business.common.IJsInterface;

import galvezo.util.CommUtils;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickAppBridge implements WebBridge {
    private final CommonWebView webView;
    /**
     * Null until setListener. It receives both the query replies and the download events.
     */
    private IJsInterface bridgeCallback;

    public QuickAppBridge(CommonWebView webView) {
        this.webView = webView;
    }
    @Override
    public void sendSuccess(String apiName, String methodName, JSONArray jsonArray, JSONObject custom) {
        // Runs a progress query, not a status query. methodName is used as the event name for the
        // reply.
        AppDownloadManager.getInstance().queryDownloadProgress(jsonArray,  methodName, bridgeCallback);
    }

    @Override
    public void sendEvent(String methodName, String parameter) {
        if (webView == null || TextUtils.isEmpty(methodName)) {
            return;
        }
        // Only dotted identifier names get through, so the name cannot add arbitrary script around
        // the call.
        if (!isFunctionName(methodName)) {
            LogUtils2.error("QuickAppAction", "sendEvent invalid method name");
            return;
        }

        webView.post(new SafeRunnable() {
            @Override
            public void doRun() {
                if (webView == null) {
                    return;
                }
                // For example, name "cb" and parameter "x" give javascript:cb('x');. The parameter
                // is inserted as given, which is why downloadApp escapes or encodes it first.
                String javaScriptStr = "javascript:" + methodName + "('" + parameter + "');";
                webView.evaluateJavascript(javaScriptStr, null);
            }
        });
    }

    /**
     * The -1 limit keeps empty pieces, so "a.", ".a" and "a..b" fail. "app.onResult" passes, while
     * "alert(1)" fails on the parenthesis.
     */
    private static boolean isFunctionName(String name) {
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void setListener(IJsInterface callback) {
        bridgeCallback = callback;
    }

    @Override
    public void sendFailure(String apiName, String methodName, JSONArray jsonArray, JSONObject custom) {

        // Runs a status query, with methodName used as the reply's event name.
        AppDownloadManager.getInstance().queryDownloadStatus(jsonArray,  methodName, bridgeCallback);
    }

    /**
     * Opens the store detail page for the app described in param, then sends {"appInfo": original
     * JSON, "code": result} to the callbackFunctionOnce page function. The code is 0 when the page
     * opened, -1 when opening failed and -2 when there is no activity.
     */
    @Override
    public void downloadApp(String param) {
        if (TextUtils.isEmpty(param) ) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            String id = jsonObject.optString("id");
            String packageName = jsonObject.optString("packageName");
            String thirdParam = jsonObject.optString("thirdParam");
            String thirdStParam = jsonObject.optString("thirdStParam");
            String thName = jsonObject.optString("thName");
            String thHalfDisplay = jsonObject.optString("thHalfDisplay");
            String callbackFunctionNameOnce = jsonObject.optString("callbackFunctionOnce");
            String appRefer = UrlUtils.getValidHost(webView);

            // 0: jumped to store detail, -1: jump failed, -2: no activity
            int code = -1;
            Activity activity = webView != null ? webView.getActivity() : null;
            if (activity != null) {
                boolean jumpToAppStoreDetail = CommUtils.jumpToAppStoreDetail(activity,
                        id, packageName,
                        thirdParam, thirdStParam, appRefer, thName, thHalfDisplay);

                if (jumpToAppStoreDetail) {
                    code = 0;
                }
            } else {
                code = -2;
            }


            JSONObject result = new JSONObject();
            result.put("appInfo", jsonObject);
            result.put("code", code);

            String resultJsStr = result.toString();
            String base64EncodeStr = CommUtils.base64Encode(resultJsStr);
            // When encoding leaves the text unchanged, the raw JSON is escaped instead:
            // backslashes, quotes, newlines and line separators, so it fits inside single quotes.
            // Otherwise the encoded text is sent.
            if (TextUtils.equals(resultJsStr, base64EncodeStr)) {
                resultJsStr = resultJsStr.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")
                        .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
            } else {
                resultJsStr = base64EncodeStr;
            }

            // A missing callbackFunctionOnce gives an empty name, and sendEvent then returns
            // without running script.
            sendEvent(callbackFunctionNameOnce, resultJsStr);
        } catch (Exception e) {
            LogUtils2.errorWithError("QuickAppAction", "downloadApp error", e);
        }
    }

    @Override
    public String getUrl() {
        return webView == null ? "" : webView.getUrl();
    }

    @Override
    public void onRelease() {
  
        // A null listener is ignored by unregisterCallback.
        AppDownloadManager.getInstance().unregisterCallback(bridgeCallback);
    }

    @Override
    public void startBridge(String qBridgeId) {

        // init() does nothing after the first call. Support is forced on here without calling
        // checkSupport, so queries always pass the gate.
        AppDownloadManager.getInstance().init();
        AppDownloadManager.getInstance().setSupportSilentDownload(true);

        AppDownloadManager.getInstance().registerCallback(bridgeCallback);

        if (bridgeCallback != null) {
            bridgeCallback.onEvent(qBridgeId, String.valueOf(true));
        }


    }


}
