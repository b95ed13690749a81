/*
 * Rewrites OkHttp response bodies after the call has run. Around chain.proceed it updates
 * PreConnectManager state: POST requests to the pre-connect URL are recorded before the call, and
 * HEAD requests to that URL are recorded after it. Responses from EXCLUDED_URL pass through
 * unread. When the declared length is over 10 MB and RequestLogUtils allows discarding, the body
 * is swapped for a fixed success JSON. Otherwise the body is parsed as a NetworkResult: a
 * recoverable error code may open a login page through ARouter and always cuts the body down to
 * code, msg and an empty data object. Because a body can be read only once, every path that reads
 * it returns a rebuilt response.
 */
package com.vivo.wallet.base.account;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.network.utils.PreConnectManager;
import com.vivo.wallet.base.network.utils.RequestLogUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

import app.account.SessionFlags;

import app.login.RedirectHolder;

import thread2.ThreadUtils;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 未登录拦截器
 */

public class UnLogonInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UnLogonInterceptor";
    private static final String OK_KEY = "10000";
    /**
     * Time in milliseconds of the last large-response report, or -1 before the first; it is
     * static, so all instances share it.
     */
    private static long lastReportTime = -1;

    /**
     * Walks the form fields in order and returns the percent-encoded value of the first field
     * whose encoded name equals name. An empty name or an absent field gives "", so callers can
     * compare against "1" without null checks.
     */
    private String getFormParam(FormBody body, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body, name}, this, changeQuickRedirect, false, 2009, new Class[]{FormBody.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        for (int i = 0; i < body.size(); i++) {
            if (!TextUtils.isEmpty(name) && name.equals(body.encodedName(i))) {
                return body.encodedValue(i);
            }
        }

        return "";
    }

    private boolean isLargeResponse(boolean isPreRead, long dataLength) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isPreRead ? (byte) 1 : (byte) 0), new Long(dataLength)}, this, changeQuickRedirect, false, 2011, new Class[]{Boolean.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: 15,728,640 bytes is 15.0 MB and qualifies; exactly 10,485,760 bytes is 10.0 MB
        // and does not.
        return (isPreRead && ((((double) dataLength) / 1048576.0d) > 10.0d) && RequestLogUtils.isDiscardLargeData());
    }

    private boolean scheduleLargeResponseReport(final boolean isPreRead, final long dataLength, final String method, final String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isPreRead ? (byte) 1 : (byte) 0), new Long(dataLength), method, url}, this, changeQuickRedirect, false, 2010, new Class[]{Boolean.TYPE, Long.TYPE, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A pre-read with a non-positive length, which is what contentLength gives when the length
        // is unknown (-1), returns false. intercept then reads the body and calls again with
        // isPreRead false and the real byte count.
        if (isPreRead && dataLength <= 0) {
            return false;
        }
        // Any other call schedules a report and returns true, even for small sizes, because the 10
        // MB threshold is checked inside reportLargeResponse.
        ThreadUtils.execute(() -> reportLargeResponse(dataLength, url, method));
        return true;
    }

    private static void reportLargeResponse(long dataLength, String url, String method) {
        if (PatchProxy.proxy(new Object[]{new Long(dataLength), url, method}, null, changeQuickRedirect, true, 2014, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops non-positive sizes and anything at or below 10 MB.
        if (dataLength <= 0) {
            return;
        }
        double sizeInMB = ((double) dataLength) / 1048576.0d;
        if (sizeInMB <= 10) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<>();
            params.put("http_url", url);
            params.put("data_size_mb", String.valueOf(sizeInMB));
            params.put("method", method);
            // interval is the milliseconds since the previous report, or "-1" for the first one.
            // lastReportTime is then set so the next report measures from this one.
            params.put("interval", lastReportTime > -1 ? String.valueOf(System.currentTimeMillis() - lastReportTime) : "-1");
            lastReportTime = System.currentTimeMillis();
            params.put("et", "network_request_event");
            DataReporter.reportWithFlowId("mCo2YhXN", params, false);
        } catch (Exception e) {
            LogUtils2.warn(TAG, "responseDataMonitor error: " + e.getMessage());
        }
    }

    /**
     * Sets the pre-connected flag when a real POST goes to the pre-connect URL while a
     * pre-connection is in progress. intercept runs it before proceed.
     */
    private void recordOrderRequest(Request request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2013, new Class[]{Request.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            boolean isPost = "POST".equals(request.method());
            if (isPost && PreConnectManager.getInstance().matchesPreConnectUrl(request.url().toString())) {
                LogUtils2.info(TAG, "recordRealOrderRequest,url is:" + request.url());

                if (PreConnectManager.getInstance().isPreConnecting()) {
                    PreConnectManager.getInstance().setPreConnected(true);
                }
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "recordRealOrderRequest error", e);
        }
    }

    /**
     * Runs after proceed: a HEAD request to the pre-connect URL starts a pre-connection, and other
     * methods or URLs change nothing.
     */
    private void recordPreConnection(Request request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2012, new Class[]{Request.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            String method = request.method();
            boolean isHead = "HEAD".equals(method);
            if (isHead) {
                boolean isPreconnectedmatch = PreConnectManager.getInstance().matchesPreConnectUrl(request.url().toString());
                LogUtils2.info(TAG, "isPreConnectedmatch:" + PreConnectManager.getInstance().matchesPreConnectUrl(request.url().toString()));
                if (isPreconnectedmatch) {
                    PreConnectManager.getInstance().startPreConnection();
                }
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "recordPreConnection error:", e);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 2008, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        // If an exception is thrown before the bytes become a string, the response rebuilt at the
        // end carries this empty body; later failures keep the raw text.
        String responseBodyString = "";
        Request request = chain.request();
        recordOrderRequest(request);
        Response response = chain.proceed(request);
        recordPreConnection(request);

        String url = request.url().toString();
        // Compares the full URL string exactly, query included, and returns the response without
        // reading the body.
        if (AccountApiUrls.EXCLUDED_URL.equals(url)) {
            return response;
        }

        try {
            // isReport doubles as the pre-read flag for isLargeResponse. It is false when
            // contentLength is unknown or zero, so the size check applies only when the header
            // gave a positive length.
            boolean isReport = scheduleLargeResponseReport(true, response.body().contentLength(), request.method(), request.url().toString());
            if (isLargeResponse(isReport, response.body().contentLength())) {
                LogUtils2.info(TAG, "response data too large");
                responseBodyString = getNetSuccessResponse();
                Response.Builder builder = response.newBuilder();
                // Keeps the original content type; the large body is not read here.
                builder.body(ResponseBody.create(response.body().contentType(), responseBodyString));

                return builder.build();
            }

            // bytes() consumes the body, so from here on the original response cannot be returned
            // as it is.
            byte[] data = response.body().bytes();
            if (!isReport) {
                // When the length was unknown beforehand, the real size from the bytes read is
                // reported now.
                scheduleLargeResponseReport(false, data.length, request.method(), request.url().toString());
            }

            // Decodes with the platform default charset.
            responseBodyString = new String(data);
            Gson gson = new Gson();
            NetworkResult headResponse = gson.fromJson(responseBodyString, NetworkResult.class);
            if (headResponse != null) {
                String code = headResponse.getCode();
                String message = headResponse.getMessage();
                String passErrorDialog = "";
                String fromPayShowNormalError = "";
                // Flags are read only from form-encoded bodies. Other bodies leave both empty,
                // which means the redirect is allowed and the pay-normal page is not chosen.
                if (request.body() instanceof FormBody) {
                    passErrorDialog = getFormParam((FormBody) request.body(), "passErrorDialog");
                    fromPayShowNormalError = getFormParam((FormBody) request.body(), "fromPayShowNormalError");
                    LogUtils2.debug(TAG, "get pass error dialog param : " + passErrorDialog);
                }

                // Only these codes get their body replaced; all others pass through unchanged
                if (SessionFlags.isRecoverableError(code)) {
                    // A passErrorDialog of "1" suppresses the redirect; otherwise the login page
                    // opens only while the app is in the foreground.
                    boolean needPassErrorDialog = !"1".equals(passErrorDialog);
                    if (needPassErrorDialog && CommonUtils.isAppForeground(BaseLib.getContext())) {
                        EventBus.getDefault().post(new RedirectHolder());
                        // The pay-normal page is chosen only when fromPayShowNormalError is "1"
                        // and ActivityHolder.sdkActivity is set. Navigation then starts from that
                        // activity; otherwise navigation() is called without an activity.
                        boolean fromPayNormal = "1".equals(fromPayShowNormalError) && ActivityHolder.sdkActivity != null;
                        Postcard postcard = ARouter.getInstance()
                                .build(fromPayNormal ? "/account/unlogon_pay_normal_activity" : "/account/unlogon_activity")
                                .withString("errorcode", code).withString("errorMsg", message).withString("errorUrl", request.url().toString())
                                .greenChannel();
                        if (fromPayNormal) {
                            postcard.navigation(ActivityHolder.sdkActivity);
                        } else {
                            postcard.navigation();
                        }
                    }

                    // Whether or not a page opened, the body is cut down to code, msg and an empty
                    // data object, so callers see the error code but none of the original data.
                    JSONObject jo = new JSONObject();
                    jo.put("code", headResponse.getCode());
                    jo.put("msg", message);
                    JSONObject dataObj = new JSONObject();
                    jo.put("data", dataObj);
                    responseBodyString = jo.toString();
                }
            }
        } catch (Exception e) {
            // Errors, JSON parsing included, are only logged. The method then falls through and
            // rebuilds the response with whatever responseBodyString holds.
            LogUtils2.errorStack(TAG, "UnLogonInterceptor error", e);
        }
        // Always builds a fresh body, because by this point the original has been consumed.
        Response.Builder builder = response.newBuilder();
        builder.body(ResponseBody.create(response.body().contentType(), responseBodyString));

        return builder.build();
    }

    /**
     * Builds {"code":"10000","msg":"","data":{}}, the body returned in place of a discarded large
     * response.
     */
    private String getNetSuccessResponse() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("code", OK_KEY);
        jo.put("msg", "");
        JSONObject dataObj = new JSONObject();
        jo.put("data", dataObj);
        return jo.toString();
    }
}
