package com.vivo.httpdns.task;

import com.vivo.httpdns.call.ResponseCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.NamedRunnable;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpCallImpl;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.Logger;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 一次请求任务: 同步执行, 或在调度器的线程上执行后回调
 */
public abstract class RequestTask<T> {

    private static final String TAG = "RequestTask";

    protected final TaskExecutor taskExecutor;

    protected final DnsRequest request;

    protected final Config config;

    protected final SSLSocketFactory sslSocketFactory;

    protected final HostnameVerifier hostnameVerifier;

    RequestTask(TaskExecutor taskExecutor, DnsRequest request, Config config,
                SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        this.taskExecutor = taskExecutor;
        this.request = request;
        this.config = config;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    protected abstract T call() throws IOException;

    /**
     * Runs on the caller's thread and throws whatever call throws.
     */
    public T execute() throws IOException {
        return call();
    }

    public void enqueue(final ResponseCallback<T> callback) {
        taskExecutor.enqueue(new NamedRunnable("v-httpDns-call") {
            @Override
            protected void execute() {
                try {
                    // Only IOException turns into failed(-1, ...). A runtime exception from call
                    // reaches neither callback, but the task is still reported finished.
                    callback.succeed(call());
                } catch (IOException e) {
                    callback.failed(-1, e.toString());
                } finally {
                    // In finally so the executor hears of every end, success or failure.
                    taskExecutor.onTaskFinished(this);
                }
            }
        });
    }

    /**
     * 向请求当前的服务器发送一次; 请求被拒时返回null
     */
    protected HttpResponse fetch() {
        try {
            // A new call object for each send, built from the request as it stands now.
            return new HttpCallImpl(request, config, sslSocketFactory, hostnameVerifier).execute();
        } catch (HttpException e) {
            // Only HttpException maps to null. Other runtime exceptions pass up to the caller.
            if (Logger.debugEnabled) Logger.e(TAG, "http request failed! " + e);
            return null;
        }
    }
}
