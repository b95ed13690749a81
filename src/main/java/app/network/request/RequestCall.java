/*
 * Turns one BaseRequest into an OkHttp Call and runs it either blocking or through HttpManager.
 * createCall builds the Request via the BaseRequest, then picks the shared default client or a
 * copy with custom timeouts. It stores both the request and the call in fields that the getters
 * and the async path read. execute blocks on that call. enqueue and execute(callback) first post
 * the built request to the callback on HttpManager's executor, then hand this object to
 * HttpManager.enqueue.
 */
package app.network.request;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import http.HttpManager;

import network.callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OkHttpClient client;
    private BaseRequest baseRequest;
    private Request request;
    private Call call;

    /**
     * Milliseconds; zero or negative means unset.
     */
    private long readTimeout, writeTimeout, connectTimeout;


    public RequestCall(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    private Request prepareRequest(ResponseCallback responseCallback) {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{responseCallback}, this,
                changeQuickRedirect, false, 4755, new Class[]{ResponseCallback.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        return baseRequest.buildRequest(responseCallback);
    }


    public Call createCall(ResponseCallback responseCallback) {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{responseCallback}, this,
                changeQuickRedirect, false, 4754, new Class[]{ResponseCallback.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        request = prepareRequest(responseCallback);
        // With no timeout set, the shared default client is used as is. Otherwise each unset value
        // falls back to 20000 ms and the field is overwritten with it. For example, read 5000 with
        // the other two at 0 gives read 5000, write 20000 and connect 20000 on a client derived
        // with newBuilder.
        if (readTimeout <= 0 && writeTimeout <= 0 && connectTimeout <= 0) {
            call = HttpManager.getDefaultInstance().getClient().newCall(request);
        } else {
            readTimeout = readTimeout <= 0 ? 20000 : readTimeout;
            writeTimeout = writeTimeout <= 0 ? 20000 : writeTimeout;
            connectTimeout = connectTimeout <= 0 ? 20000 : connectTimeout;
            client = HttpManager.getDefaultInstance().getClient()
                    .newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
            call = client.newCall(request);
        }
        return call;
    }


    public Response execute() throws IOException {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 4756, new Class[]{}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Passes null, so no callback sees the request. Each invocation makes a fresh Call, so
        // OkHttp's one-execution-per-Call rule does not block repeats.
        createCall(null);
        return call.execute();
    }

    /**
     * The form most callers send with: the callback gets the result as with enqueue.
     */
    public void execute(ResponseCallback responseCallback) {
        // Returns without waiting for the response.
        enqueue(responseCallback);
    }

    public void enqueue(ResponseCallback responseCallback) {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{responseCallback}, this,
                changeQuickRedirect, false, 4757, new Class[]{ResponseCallback.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Must run first: it sets the request field that getRequest reads inside the posted task,
        // and HttpManager.enqueue then receives this object with its call already made.
        createCall(responseCallback);
        // A null callback skips the onRequest notice, but the call is still enqueued.
        if (responseCallback != null) {
            final ResponseCallback callback = responseCallback;
            HttpManager.getDefaultInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PatchProxyResult result= PatchProxy.proxy(new Object[]{}, this,
                            changeQuickRedirect, false, 4759, new Class[]{}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                    callback.onRequest(getRequest(), getBaseRequest().getRequestType());
                }
            });
        }
        HttpManager.getDefaultInstance().enqueue(this, responseCallback);
    }



    /**
     * Getters return what the last createCall stored, and null before any call.
     */
    public Call getCall() {
        return call;
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    public Request getRequest() {
        return request;
    }
}
