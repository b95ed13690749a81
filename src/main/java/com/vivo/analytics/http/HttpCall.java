/*
 * Wraps one HttpRequest in a single-use call that runs either on the caller's thread through
 * execute2 or on a shared background executor through enqueue. Both paths claim the call through
 * the same executed flag and hand the work to the HttpCallImpl built in the constructor. Both also
 * turn an HttpException into a failure response instead of letting it escape.
 */
package com.vivo.analytics.http;

import androidx.annotation.NonNull;

import com.vivo.analytics.convert.Call2;
import com.vivo.analytics.convert.Callback2;
import com.vivo.analytics.convert.ExecutorProvider;
import com.vivo.analytics.core.exception.HttpException;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.internal.task.NamedTask;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * http层抽象调用对象，主要用作同步调用与异步调用
 */
public class HttpCall implements Call2<HttpResponse> {
    private static final String TAG = "HttpCall";
    /**
     * Set by whichever of execute2 or enqueue runs first and never reset, so a call object serves
     * one request only.
     */
    private volatile AtomicBoolean executed;
    private final HttpCallImpl engine;
    private HttpRequest request;
    /**
     * Static, so every HttpCall shares this one named executor.
     */
    private static final ExecutorProvider executor = new ExecutorProvider("v-http-executor");

    HttpCall(@NonNull HttpRequest request, HttpServiceApi serviceApi, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier, boolean debug) {
        executed = new AtomicBoolean(false);
        this.request = request;
        this.engine = new HttpCallImpl(request, serviceApi, sslSocketFactory, hostnameVerifier, debug);
    }

    @Override
    @Deprecated
    public boolean isCanceled() {
        return false;
    }

    @Override
    @Deprecated
    public void cancel() {
    }

    @Override
    public boolean isExecuted() {
        return executed.get();
    }

    HttpRequest getRequest() {
        return request;
    }


    @Override
    public HttpResponse execute2() {
        // getAndSet checks and claims the call in one atomic step, so of two racing callers only
        // one proceeds. Calling either method twice, or enqueue after execute2, throws.
        if (executed.getAndSet(true)) {
            throw new IllegalStateException("Already executed.");
        }

        HttpResponse response;
        try {
            // An HttpException is folded into a response via HttpResponse.fromException, so
            // execute2 callers read failures from the response; other exceptions still propagate.
            response = engine.performRequest();
        } catch (HttpException e) {
            response = HttpResponse.fromException(e);
            if (Logger.DEBUG) {
                Logger.error(TAG, "http request failed!!!", e);
            } else {
                Logger.error(TAG, "http request failed, exception: " + e.getMessage());
            }
        }
        return response;
    }

    @Override
    public void enqueue(final Callback2<HttpResponse> callback) {
        if (executed.getAndSet(true)) {
            throw new IllegalStateException("Already executed.");
        }

        // The callback runs on the executor thread, not the caller's. It gets onResponse when
        // performRequest returns and onFailure with the caught HttpException otherwise.
        executor.getExecutor().execute(new NamedTask("v-http-request") {
            @Override
            protected void runTask() {
                HttpResponse response = null;
                HttpException exception = null;
                try {
                    response = engine.performRequest();
                } catch (HttpException e) {
                    exception = e;
                    response = HttpResponse.fromException(exception);
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "http request failed!!!", e);
                    } else {
                        Logger.error(TAG, "http request failed, exception: " + e.getMessage());
                    }
                }
                if (exception == null) {
                    callback.onResponse(HttpCall.this, response);
                } else {
                    callback.onFailure(HttpCall.this, exception);
                }
            }
        });
    }
}
