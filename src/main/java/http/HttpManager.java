/*
 * Sends HTTP requests for callers and delivers the results through ResponseCallback on a shared
 * TaskExecutor. One lazily created instance holds an OkHttpClient, built with DNS, timeouts and
 * interceptors when none is supplied. enqueue sends a RequestCall through PostRequest when debug
 * is enabled, and otherwise through OkHttp's asynchronous call. Both paths end in handleResponse,
 * which decides between success and failure, parses the response and closes its body.
 * notifySuccess or notifyFailure then posts the callback to the executor. cancelTag cancels OkHttp
 * calls by request tag, and static factories hand out request builders.
 */
package http;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.ChannelUtils;
import com.vivo.wallet.base.network.utils.RequestLogUtils;
import com.vivo.wallet.base.network.utils.TaskExecutor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.global.FeatureRegistry;
import app.global.RetryInterceptor;
import app.net3.DebugConfig;
import app.net3.PostRequest;
import app.network.request.RequestCall;
import app.pay.result.SecurityKeyConfig;
import app.request.RequestBuilder;
import app.request2.RequestBodyBuilder;
import callback.NoOpResultCallback;
import network.callback.ResponseCallback;
import interceptor.ChannelInterceptor;
import request.ConverterFactory;
import request.GetRequest;
import webview.dns.HttpDnsManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求管理类
 *
 */
@Deprecated
public class HttpManager {
    /**
     * Volatile so a thread can read the instance after another thread created it under the class
     * lock in getInstance(OkHttpClient).
     */
    private static volatile HttpManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either the client passed to the first getInstance call or the default one built in the
     * constructor; it never changes afterwards.
     */
    private OkHttpClient client;
    /**
     * Every success and failure callback runs on this executor rather than on OkHttp's thread.
     */
    private TaskExecutor executor;

    /**
     * Passes null, so if this is the first creation the default client is built; if an instance
     * already exists, it is returned whatever client it holds.
     */
    public static HttpManager getDefaultInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4622, new Class[0], HttpManager.class);
        if (patchProxyResult.isSupported) {
            return (HttpManager) patchProxyResult.result;
        }
        return getInstance(null);
    }

    /**
     * Static bridge that lets the anonymous callbacks reach handleResponse.
     */
    static void dispatchResponse(HttpManager httpManager, Call call, Response response, ResponseCallback responseCallback, int i) {
        httpManager.handleResponse(call, response, responseCallback, i);
    }

    /**
     * Returns true when it has taken over the request, so enqueue skips the OkHttp call; it
     * returns false whenever debug is off.
     */
    private boolean sendRxRequest(final RequestCall requestCall, final ResponseCallback responseCallback, final int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestCall, responseCallback, new Integer(i)}, this, changeQuickRedirect, false, 4633, new Class[]{RequestCall.class, ResponseCallback.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Outside debug mode, nothing is sent here.
        if (!DebugConfig.isDebugEnabled()) {
            return false;
        }
        final Request request = requestCall.getRequest();
        final String url = request.url().toString();
        final String method = request.method();
        final Object baseRequestClass = requestCall.getBaseRequest().getTag();
        final RequestBody body = request.body();
        // The request's headers, flattened by toHeaderMap, are passed to the PostRequest as its
        // body params.
        Map<String, Object> headManager = toHeaderMap(request.headers());
        // The body builder ignores the map it receives and returns the original request body
        // unchanged.
        PostRequest.newRequest(retrofit2.Response.class).setFullUrl(url).setTag(baseRequestClass).setBodyParams(headManager).setMethod(method).setCacheEnabled(false).setRequestBody(new RequestBodyBuilder() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public RequestBody buildBody(Map<String, Object> map) {
                return body;
            }
        }).setResponseCallback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable responseData) {
                if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 4641, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(responseData);
                // No OkHttp Call exists on this path, so failures are reported with a null call.
                HttpManager.this.notifyFailure(null, (Exception) responseData, responseCallback, i);
            }

            public void handleSuccess(retrofit2.Response retrofitResponse) {
                if (PatchProxy.proxy(new Object[]{retrofitResponse}, this, changeQuickRedirect, false, 4640, new Class[]{retrofit2.Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(retrofitResponse);
                Response rawResponse = retrofitResponse.raw();
                ResponseBody responseBody = (ResponseBody) retrofitResponse.body();
                // Retrofit's raw response does not carry the body, so the body is attached again
                // before handleResponse parses it; the null call skips the cancellation check
                // there.
                HttpManager.dispatchResponse(HttpManager.this, null, rawResponse.newBuilder().body(responseBody).build(), responseCallback, i);
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4642, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((retrofit2.Response) obj);
            }
        }).execute();
        // Reached only after execute() is issued, telling enqueue not to send the request again.
        return true;
    }

    /**
     * Registers the tag with RequestBuilder and always returns false, so cancelTag always goes on
     * to cancel the OkHttp calls too.
     */
    private boolean cancelIfHandled(Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4638, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        RequestBuilder.register(obj);
        return false;
    }

    /**
     * Turns a response into exactly one notifySuccess or notifyFailure and closes the body
     * afterwards. This holds on the success path, the cancelled path, when parsing throws (which
     * becomes a failure), and when an Error escapes (which is rethrown after closing).
     */
    private void handleResponse(Call call, Response response, ResponseCallback responseCallback, int i) {
        if (PatchProxy.proxy(new Object[]{call, response, responseCallback, new Integer(i)}, this, changeQuickRedirect, false, 4635, new Class[]{Call.class, Response.class, ResponseCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            try {
                // A null call, as on the debug path, can never count as cancelled.
                if (call == null || !call.isCanceled()) {
                    if (responseCallback.isSuccessful(response, i)) {
                        notifySuccess(responseCallback.parseResponse(response, i), responseCallback, i);
                    } else {
                        // The failure message is the status code alone; for example, a 404 becomes
                        // IOException("404").
                        notifyFailure(call, new IOException(String.valueOf(response.code())), responseCallback, i);
                    }
                    if (response.body() != null) {
                        response.body().close();
                    }
                    return;
                }
                notifyFailure(call, new IOException("Canceled!"), responseCallback, i);
                if (response.body() != null) {
                    response.body().close();
                }
            } catch (Exception e) {
                notifyFailure(call, e, responseCallback, i);
                // With no body there is nothing to close, so the method returns.
                if (response.body() == null) {
                    return;
                }
                response.body().close();
            }
        } catch (Throwable th) {
            if (response.body() != null) {
                response.body().close();
            }
            throw th;
        }
    }

    /**
     * Builds one entry per header name by joining all of that header's values.
     */
    private static Map<String, Object> toHeaderMap(Headers headers) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headers}, null, changeQuickRedirect, true, 4632, new Class[]{Headers.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }
        HashMap hashMap = new HashMap();
        for (String str : headers.names()) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String str2 : headers.values(str)) {
                if (str2 == null) {
                    str2 = "";
                }
                sb.append(str2);
                // ++i > 0 always holds, so a space follows every value, the last one included: the
                // values "a" and "b" give "a b ", and a null value adds only a space.
                if (++i > 0) {
                    sb.append(" ");
                }
            }
            hashMap.put(str, sb.toString());
        }
        return hashMap;
    }

    /**
     * The shared instance with the default client.
     */
    public static HttpManager getInstance() {
        return getDefaultInstance();
    }

    /**
     * A new POST form request builder on each call.
     */
    public static request.PostRequest post() {
        return new request.PostRequest();
    }

    /**
     * A new POST form request builder for the address, as callers ask the instance for it.
     */
    public request.PostRequest post(String url) {
        return post().setUrl(url);
    }

    /**
     * A new GetRequest builder is returned on each call.
     */
    public static GetRequest get() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4624, new Class[0], GetRequest.class);
        if (patchProxyResult.isSupported) {
            return (GetRequest) patchProxyResult.result;
        }
        return new GetRequest();
    }

    /**
     * The first call decides the client: after getInstance(custom) or getDefaultInstance has run,
     * later clients passed here are ignored and the existing instance is returned.
     */
    public static HttpManager getInstance(OkHttpClient okHttpClient) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{okHttpClient}, null, changeQuickRedirect, true, 4621, new Class[]{OkHttpClient.class}, HttpManager.class);
        if (patchProxyResult.isSupported) {
            return (HttpManager) patchProxyResult.result;
        }
        // The lock is taken on every call, even after the instance exists.
        synchronized (HttpManager.class) {
            if (instance == null) {
                instance = new HttpManager(okHttpClient);
            }
        }
        return instance;
    }

    /**
     * A new ConverterFactory is created on each call.
     */
    public static ConverterFactory getConverterFactory() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4627, new Class[0], ConverterFactory.class);
        if (patchProxyResult.isSupported) {
            return (ConverterFactory) patchProxyResult.result;
        }
        return new ConverterFactory();
    }

    /**
     * A null client means the default one is built. It uses the HTTP DNS provider's resolver and
     * sets 20000 ms connect and read timeouts.
     */
    public HttpManager(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.dns(HttpDnsManager.getDnsProvider().getDns());
            // OkHttp's own silent retry on connection failure is off, so the only retry is the
            // optional RetryInterceptor.
            builder.retryOnConnectionFailure(false);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(20000L, timeUnit).readTimeout(20000L, timeUnit);
            // Application interceptors run in the order they are added. RetryInterceptor therefore
            // sits innermost: its second attempt receives the request already changed by the
            // earlier interceptors and does not pass through them again. The channel interceptor
            // is added only for non-official channels, the auth interceptor only when the security
            // key config is enabled, and the retry interceptor only when its switch is on.
            builder.addInterceptor(FeatureRegistry.getInstance().getLogInterceptor());
            if (!ChannelUtils.isOfficialChannel()) {
                builder.addInterceptor(new ChannelInterceptor("", true));
            }
            if (SecurityKeyConfig.isEnabled()) {
                builder.addInterceptor(FeatureRegistry.getInstance().getAuthInterceptor());
            }
            if (RequestLogUtils.isRetrySwitchEnabled()) {
                builder.addInterceptor(new RetryInterceptor());
            }
            this.client = builder.build();
        } else {
            this.client = okHttpClient;
        }
        // Every instance uses the same TaskExecutor singleton for callbacks.
        this.executor = TaskExecutor.getInstance();
    }

    /**
     * Cancels both the queued and the running calls whose request tag equals the given tag.
     */
    public void cancelTag(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 4639, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cancelIfHandled(tag)) {
            return;
        }
        for (Call call : this.client.dispatcher().queuedCalls()) {
            // tag.equals is called, so tag must not be null; a null tag throws
            // NullPointerException at this point.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : this.client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * The request type of the RequestCall's base request travels as the id to every callback
     * method, so a callback shared across requests can tell them apart.
     */
    public void enqueue(RequestCall requestCall, ResponseCallback responseCallback) {
        if (PatchProxy.proxy(new Object[]{requestCall, responseCallback}, this, changeQuickRedirect, false, 4634, new Class[]{RequestCall.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback is replaced by EMPTY_CALLBACK so that handleResponse can call it without
        // null checks.
        if (responseCallback == null) {
            responseCallback = ResponseCallback.EMPTY_CALLBACK;
        }
        final ResponseCallback responseCallback2 = responseCallback;
        final int id = requestCall.getBaseRequest().getRequestType();
        // The debug path is tried first; when it returns true, the OkHttp call is never enqueued.
        if (sendRxRequest(requestCall, responseCallback2, id)) {
            return;
        }
        // OkHttp invokes these methods on its own threads; both hand off to the executor through
        // notifyFailure or handleResponse.
        requestCall.getCall().enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException iOException) {
                if (PatchProxy.proxy(new Object[]{call, iOException}, this, changeQuickRedirect, false, 4643, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                HttpManager.this.notifyFailure(call, iOException, responseCallback2, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4644, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                HttpManager.dispatchResponse(HttpManager.this, call, response, responseCallback2, id);
            }
        });
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    public TaskExecutor getExecutor() {
        return this.executor;
    }

    /**
     * Returns without doing anything when the callback is null. Otherwise the callback is posted
     * to the executor, so it never runs on the caller's thread.
     */
    public void notifyFailure(final Call call, final Exception exc, final ResponseCallback responseCallback, final int i) {
        if (PatchProxy.proxy(new Object[]{call, exc, responseCallback, new Integer(i)}, this, changeQuickRedirect, false, 4636, new Class[]{Call.class, Exception.class, ResponseCallback.class, Integer.TYPE}, Void.TYPE).isSupported || responseCallback == null) {
            return;
        }
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                responseCallback.onFailure(call, exc, i);
                // onStart runs after onFailure, inside the same executor task.
                responseCallback.onStart(i);
            }
        });
    }

    /**
     * Works like notifyFailure: a null callback is skipped, and onSuccess followed by onStart runs
     * as one task on the executor.
     */
    public void notifySuccess(final Object obj, final ResponseCallback responseCallback, final int i) {
        if (PatchProxy.proxy(new Object[]{obj, responseCallback, new Integer(i)}, this, changeQuickRedirect, false, 4637, new Class[]{Object.class, ResponseCallback.class, Integer.TYPE}, Void.TYPE).isSupported || responseCallback == null) {
            return;
        }
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4646, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                responseCallback.onSuccess(obj, i);
                responseCallback.onStart(i);
            }
        });
    }
}
