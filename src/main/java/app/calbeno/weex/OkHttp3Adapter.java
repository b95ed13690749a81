/*
 * Sends Weex HTTP requests through OkHttp. sendRequest tells the listener the request has started
 * and copies paramMap entries onto the builder as headers. It then lets buildRequest fix the
 * method and body, and enqueues the call on the client from OkHttpProvider. Results arrive later
 * through ResponseCallback, which reports headers and then one WXResponse to the same listener.
 * Transport and read failures are reported with status and error code "-1". Every method first
 * calls PatchProxy.proxy and returns its result when that reports isSupported.
 */
package app.calbeno.weex;

import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import webview.okhttp.OkHttpProvider;

import app.util3.WeexLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

/**
 * OkHttpClient的IWXHttpAdapter实现
 */

public class OkHttp3Adapter implements IWXHttpAdapter {
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rewrites request.method in place, in upper case or as "GET" when empty, so the caller's
     * WXRequest is changed. Headers must already be on the builder, because build() is called
     * here.
     */
    private Request buildRequest(Request.Builder builder, WXRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, request}, this, changeQuickRedirect, false,
                13904, new Class[]{Request.Builder.class, WXRequest.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        Request resultRequest;
        if (!TextUtils.isEmpty(request.method)) {
            request.method = request.method.toUpperCase();
        } else {
            request.method = "GET";
        }

        // For POST, PUT and PATCH without request.body an empty body is sent, since OkHttp's
        // method() throws on a null body for those.
        if (HttpMethod.permitsRequestBody(request.method)) {
            RequestBody body = null;
            if (request.body != null) {
                // The header is looked up with the exact key "Content-Type". A key such as
                // "content-type" does not match, and the octet-stream default is used.
                String contentType = request.paramMap != null ? request.paramMap.get("Content-Type") : null;
                MediaType type = null;
                if (contentType != null) {
                    type = MediaType.parse(contentType);
                }
                // A parsable Content-Type such as "application/json" is used as given. A missing
                // or unparsable one, for which MediaType.parse returns null, falls back to
                // application/octet-stream with UTF-8.
                body = RequestBody.create(type == null ? MediaType.parse("application/octet-stream; charset=utf-8") : type, request.body);
            }
            // DELETE permits a body but does not require one, so without request.body it is sent
            // with a null body.
            if (body == null && HttpMethod.requiresRequestBody(request.method)) {
                body = RequestBody.create(null, new byte[0]);
            }

            resultRequest = builder
                    .method(request.method, body)
                    .build();
        } else {
            // GET and HEAD take this branch, and any request.body is dropped.
            resultRequest = builder
                    .method(request.method, null)
                    .build();
        }
        return resultRequest;
    }

    /**
     * Entries with a null key or a null value are skipped rather than passed to addHeader.
     */
    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (PatchProxy.proxy(new Object[]{builder, headers}, this, changeQuickRedirect, false, 13905,
                new Class[]{Request.Builder.class, Map.class}, void.class).isSupported) {
            return;
        }
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                if (k != null && v != null) {
                    builder.addHeader(k, v);
                }
            }
        }
    }

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        if (PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 13903,
                new Class[]{WXRequest.class, OnHttpListener.class}, void.class).isSupported) {
            return;
        }
        // The listener may be null, and every call to it in this class is guarded.
        if (listener != null) {
            listener.onHttpStart();
        }

        // Request.Builder.url throws for a null or unparsable URL, and that exception reaches the
        // caller of sendRequest.
        Request.Builder builder = new Request.Builder()
                .url(request.url);
        addHeaders(builder, request.paramMap);
        Request realRequest = buildRequest(builder, request);

        // enqueue returns at once and OkHttp runs the call on its own threads. The callback
        // methods therefore run off the caller's thread, after sendRequest has returned.
        OkHttpProvider.getClient(BaseLib.getContext())
                .newCall(realRequest)
                .enqueue(new ResponseCallback(listener));

        WeexLog.debug("OkHttp3Adapter", "send request: " + request.url);
    }

    /**
     * Turns an OkHttp result into listener calls: onHeadersReceived once for every server
     * response, then exactly one onHttpFinish when a listener is set.
     */
    public static class ResponseCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final OnHttpListener listener;

        ResponseCallback(OnHttpListener listener) {
            this.listener = listener;
        }

        private Map<String, List<String>> parseHeaders(Headers headers) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 13908,
                    new Class[]{Headers.class}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, List<String>>) proxyResult.result;
            }
            // The case-insensitive order lets "content-type" and "Content-Type" find the same
            // entry. headers.values keeps every value of a repeated header, so two Set-Cookie
            // lines give one list of two.
            Map<String, List<String>> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String key : headers.names()) {
                List<String> vs = headers.values(key);
                result.put(key, vs);
            }
            return result;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 13906,
                    new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                return;
            }
            WeexLog.error("OkHttp3Adapter", "onFailure: ", e);
            WXResponse wxResponse = new WXResponse();
            // "-1" keeps transport failures such as timeouts or cancellation apart from real HTTP
            // status codes.
            wxResponse.statusCode = "-1";
            wxResponse.errorCode = "-1";
            wxResponse.errorMsg = e.getMessage();

            if (listener != null) {
                listener.onHttpFinish(wxResponse);
            }

        }

        /**
         * Called when the HTTP response was returned by the remote server.
         * The response status code may still indicate an error, e.g. 404 or 500.
         */
        @Override
        public void onResponse(Call call, Response response) {
            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 13907,
                    new Class[]{Call.class, Response.class}, void.class).isSupported) {
                return;
            }
            // Set just before onHttpFinish is called, so an exception thrown by the listener
            // itself is logged but not reported a second time.
            boolean finished = false;
            try {
                WXResponse wxResponse = new WXResponse();
                int statusCode = response.code();
                wxResponse.statusCode = String.valueOf(statusCode);
                if (listener != null) {
                    // Headers are passed on for every status, before the body is read.
                    listener.onHeadersReceived(statusCode, parseHeaders(response.headers()));
                }
                // Only 2xx responses with a body get originalData, read fully into memory by
                // bytes(). A 404, for example, gives statusCode and errorCode "404" and errorMsg
                // set to the response's string form.
                if (response.isSuccessful() && response.body() != null) {
                    wxResponse.originalData = response.body().bytes();
                } else {
                    wxResponse.errorCode = String.valueOf(statusCode);
                    wxResponse.errorMsg = response.toString();
                }
                if (listener != null) {
                    finished = true;
                    listener.onHttpFinish(wxResponse);
                }
            } catch (Exception e) {
                // A failure while reading is logged and reported to the listener as a failure.
                WeexLog.error("OkHttp3Adapter", e.getMessage(), e);
                if (!finished && listener != null) {
                    WXResponse errorResponse = new WXResponse();
                    errorResponse.statusCode = "-1";
                    errorResponse.errorCode = "-1";
                    errorResponse.errorMsg = e.getMessage();
                    listener.onHttpFinish(errorResponse);
                }
            } finally {
                // Closing here releases the connection on the success, error and exception paths
                // alike.
                response.close();
            }
        }
    }
}
