/*
 * Intercepts OkHttp calls to encrypt form request bodies and decrypt their responses with
 * SecurityKeyCipher. A request carrying "encryption_header" is sent with only that header
 * stripped, and a request with no body or a non-form body passes through. Form fields go through
 * toSecurityMap, the rebuilt request is sent, and the whole response text is decrypted into a new
 * body. Each step reports an event, and decrypt failures with certain codes raise the shared
 * errorCount until switchToSoftMode runs. Any other outcome ends in a synthetic 200 response
 * holding either the raw server text or a serialized error NetworkResult.
 */
package wallet.security;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.network.utils.ChannelUtils;
import com.vivo.wallet.base.network.utils.RequestLogUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

import app.pay.result.SecurityKeyConfig;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SecurityInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counts decrypt failures with error code 150 or 180 for the whole life of this interceptor
     * instance; the shown code only increments it.
     */
    private int errorCount;

    public SecurityInterceptor() {
    }

    /**
     * Sends one tracking event. Call sites pass type "1" around encryption, "2" around decryption
     * and "3" on the fallback paths, with status "1" and code "0" on success and status "0"
     * otherwise; the elapsed time goes both into the map and into the positional arguments.
     */
    private void reportRequestEvent(String requestUrl, long begin, long expend, String type, String status, String errorCode, String errorMsg) {
        Object[] args = {requestUrl, new Long(begin), new Long(expend), type, status, errorCode, errorMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[7];
        Class stringClass = String.class;
        paramTypes[0] = stringClass;
        paramTypes[1] = Long.TYPE;
        paramTypes[2] = Long.TYPE;
        paramTypes[3] = stringClass;
        paramTypes[4] = stringClass;
        paramTypes[5] = stringClass;
        paramTypes[6] = stringClass;
        if (PatchProxy.proxy(args, this, redirect, false, 10044, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        Map map = new HashMap();
        map.put("requestUrl", requestUrl);
        map.put("time", String.valueOf(expend));
        map.put("status", status);
        map.put("errorCode", errorCode);
        map.put("error_msg", errorMsg);
        map.put("type", type);
        DataReporter.trackSingleEvent("00007|033", String.valueOf(begin), String.valueOf(expend), map);
    }

    /**
     * Any exception here is logged and swallowed, so a failed switch is simply retried on the next
     * qualifying decrypt failure.
     */
    public void switchToSoftMode() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            SecurityKeyCipher instance = SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config);
            instance.setCipherMode(3);
            WalletStore.putBoolean("is_need_soft_mode_when_error", true, true);
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("SecurityInterceptor", "securityKeyCipherSoftMode error", e);
        }
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String responseText = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 10042, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        String header = request.header("encryption_header");
        String requestUrl = null;
        try {
            // Set to an empty string before url() so the catch below can call replace on it even
            // if url() throws.
            requestUrl = "";
            requestUrl = request.url().toString();
            if (!TextUtils.isEmpty(header)) {
                // The body stays as the caller built it, and an exception from proceed here is
                // rethrown as an IOException instead of becoming a synthetic response.
                return chain.proceed(request.newBuilder().removeHeader("encryption_header").build());
            }
        } catch (Exception e) {
            LogUtils2.warn("SecurityInterceptor", "chain.proceed error , requestUrl : " + requestUrl.replace("http", "x"), e);
            throw new IOException(e);
        }
        String serverResponse = "";
        try {
            // From here on, exceptions, including those from these pass-through proceed calls, are
            // caught below and turned into a synthetic error response rather than thrown.
            if (request.body() == null) {
                return chain.proceed(request);
            }
            if (!(request.body() instanceof FormBody)) {
                return chain.proceed(request);
            }
            long currentTimeMillis = System.currentTimeMillis();
            FormBody formBody = (FormBody) request.body();
            // The map holds names and values in their encoded form, and a repeated form name keeps
            // only its last value.
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
            Request encryptedRequest = null;
            try {
                Map<String, String> securityMap = SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).toSecurityMap(params, 1);
                // This event times only the toSecurityMap call, from currentTimeMillis to just
                // after it returns.
                reportRequestEvent(requestUrl, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "1", "1", "0", "");
                FormBody.Builder builder = new FormBody.Builder();
                for (String key : securityMap.keySet()) {
                    builder.add(key, securityMap.get(key));
                }
                encryptedRequest = request.newBuilder().method(request.method(), builder.build()).build();
                if (SecurityKeyConfig.logControlEnabled && ChannelUtils.isOfficialChannel()) {
                    LogUtils2.debug("SecurityInterceptor", "request url : " + requestUrl.replace("http", "x"));
                    RequestLogUtils.logLargeText("SecurityInterceptor", "release encrypt request body = " + RequestLogUtils.getRequestBodyString(encryptedRequest) + ", requestUrl : " + requestUrl.replace("http", "x"));
                }
            } catch (SecurityKeyException e) {
                LogUtils2.errorWithThrowable("SecurityInterceptor", "encrypt request body error:" + e.getMessage() + " " + e.getErrorCode(), e);
                // When encryption fails, encryptedRequest stays null, so nothing is sent and the
                // method falls through with an empty responseText to the error result.
                reportRequestEvent(requestUrl, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "1", "0", String.valueOf(e.getErrorCode()), e.getMessage());
            }
            if (encryptedRequest != null) {
                Response response = chain.proceed(encryptedRequest);
                // bytes() consumes the body, so the decrypted text has to go into a new
                // ResponseBody that reuses the original content type.
                byte[] bytes = response.body().bytes();
                serverResponse = new String(bytes);
                long decryptStart = System.currentTimeMillis();
                try {
                    String decryptResponse = SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).decryptResponse(new String(bytes));
                    if (SecurityKeyConfig.logControlEnabled && ChannelUtils.isOfficialChannel()) {
                        RequestLogUtils.logLargeText("SecurityInterceptor", "release encrypt response = " + serverResponse + ", requestUrl : " + requestUrl.replace("http", "x"));
                    }
                    reportRequestEvent(requestUrl, decryptStart, System.currentTimeMillis() - decryptStart, "2", "1", "0", "");
                    Response.Builder responseBuilder = response.newBuilder();
                    responseBuilder.body(ResponseBody.create(response.body().contentType(), decryptResponse));
                    return responseBuilder.build();
                } catch (SecurityKeyException e) {
                    // Only this branch and the outer catch set responseText, so the raw server
                    // text can still reach the caller if it parses as a NetworkResult.
                    responseText = serverResponse;
                    LogUtils2.error("SecurityInterceptor", "S The Server Response:" + responseText + ", mRequestUrl : " + requestUrl.replace("http", "x"));
                    LogUtils2.error("SecurityInterceptor", "decrypt response body error:" + e.getMessage() + " " + e.getErrorCode());
                    reportRequestEvent(requestUrl, decryptStart, System.currentTimeMillis() - decryptStart, "2", "0", String.valueOf(e.getErrorCode()), e.getMessage());
                    if (e.getErrorCode() == 150 || e.getErrorCode() == 180) {
                        LogUtils2.info("SecurityInterceptor", "mErrorCount = " + this.errorCount);
                        // too many key errors: fall back to the soft cipher mode
                        if (++this.errorCount > 3) {
                            switchToSoftMode();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // serverResponse is still empty unless the failure came after the response body was
            // read, so a failure inside proceed leads to the error result.
            LogUtils2.error("SecurityInterceptor", "E The Server Response:" + serverResponse + ", mRequestUrl : " + requestUrl.replace("http", "x"));
            LogUtils2.errorWithThrowable("SecurityInterceptor", "SecurityInterceptor error", e);
            reportRequestEvent(requestUrl, 0L, 0L, "3", "0", "-999", e.getMessage());
            responseText = serverResponse;
        }
        // the undecrypted server text is passed on if it is a valid result, otherwise a generic error result
        NetworkResult networkResult = null;
        // An empty text skips parsing and a malformed one is only logged, leaving networkResult
        // null in both cases.
        if (!TextUtils.isEmpty(responseText)) {
            try {
                networkResult = new Gson().fromJson(responseText, NetworkResult.class);
            } catch (Exception e) {
                LogUtils2.errorWithThrowable("SecurityInterceptor", "parse NetworkResult error:" + responseText + " and requestUrl : " + requestUrl.replace("http", "x"), e);
            }
        }
        NetworkResult errorResult = new NetworkResult();
        if (networkResult != null) {
            LogUtils2.error("SecurityInterceptor", "responseResult not null mRequestUrl : " + requestUrl.replace("http", "x"));
            // The raw text is returned under status 200 with a JSON content type, so the caller
            // sees the server's own result fields instead of an HTTP failure.
            Response.Builder builder = new Response.Builder();
            builder.request(request);
            builder.code(200);
            builder.protocol(Protocol.HTTP_1_1);
            builder.message("acme pay interceptor");
            builder.body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), responseText));
            return builder.build();
        }
        LogUtils2.error("SecurityInterceptor", "responseResult is null mRequestUrl : " + requestUrl.replace("http", "x"));
        // The escaped message and code "99999999" form the result callers get when nothing usable
        // came back; the same code, with the raw text as message, is reported as the event.
        errorResult.setMessage("\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
        errorResult.setCode("99999999");
        reportRequestEvent(requestUrl, 0L, 0L, "3", "0", "99999999", responseText);
        Response.Builder builder = new Response.Builder();
        builder.request(request);
        builder.code(200);
        builder.protocol(Protocol.HTTP_1_1);
        builder.message("acme pay interceptor");
        // The error result is serialized with Gson into a 200 response, so transport and cipher
        // failures reach callers as a NetworkResult code.
        builder.body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(errorResult)));
        return builder.build();
    }
}
