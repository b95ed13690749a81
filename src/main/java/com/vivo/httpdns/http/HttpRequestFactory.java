/*
 * Builds DNS requests and the tasks that run them, sharing one Config and one ComParams tracker.
 * createRequest makes a DnsResolveRequest with UrlProvider type 1, and createHostRequest makes a
 * BackupHostRequest with UrlProvider type 2. The two task factories each install a new
 * HostnameVerifier bound to the given request before building the task, so the verifier field
 * always reflects the latest task created. The SSL socket factory is set only through its setter
 * and is passed to every task as it stands.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.task.HttpCallTask;
import com.vivo.httpdns.task.ConfigTask;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.params.ComParams;
import com.vivo.httpdns.report.listener.ReportingListener;
import com.vivo.httpdns.report.parser.ConfigParser;
import com.vivo.httpdns.resolve.DnsResult2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * 请求工厂，用于创建请求
 */
public class HttpRequestFactory {

    private final Config config;

    private final ComParams statsTracker;

    /**
     * Null until setSslSocketFactory is called; passed unchanged to each task.
     */
    private SSLSocketFactory sslSocketFactory;

    /**
     * Replaced on every createCallTask or createConfigTask call, so a value from
     * setHostnameVerifier holds only until the next task is created.
     */
    private HostnameVerifier hostnameVerifier;

    public HttpRequestFactory(Config config, ComParams statsTracker) {
        this.config = config;
        this.statsTracker = statsTracker;
    }

    public DnsRequest createRequest() {
        DnsRequest request;
        UrlProvider urlProvider = new UrlProvider(this.config, 1);
        request = new DnsResolveRequest(urlProvider, 1, statsTracker);
        return request;
    }

    public RequestTask<DnsResult2> createCallTask(TaskExecutor taskExecutor, final DnsRequest request, ReportingListener callback) {

        // Fails fast with an unchecked exception instead of building a task around a null request
        // or config.
        if (request == null || config == null) {
            throw new RuntimeException("request and config must be not null!");
        }

        // Call tasks accept a host based only on the request's own check with false.
        hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return request.verifyHost(hostname, false);
            }
        };

        return new HttpCallTask(taskExecutor, request, this.config, sslSocketFactory, hostnameVerifier, callback);
    }

    public DnsRequest createHostRequest(String host) {
        DnsRequest request;
        UrlProvider urlProvider = new UrlProvider(this.config, 2);
        int method = 0;
        // The encode mode becomes 1 (a POST with a body, in HttpCallImpl) only for provider 1;
        // otherwise it is 0 (a GET with URL parameters).
        if (config.getProvider() == 1) {
            method = 1;
        }
        request = new BackupHostRequest(urlProvider, method, host, statsTracker, this.config);
        return request;
    }

    public RequestTask<Config> createConfigTask(TaskExecutor taskExecutor, final DnsRequest request, ConfigParser callback) {

        if (request == null || config == null) {
            throw new RuntimeException("request and config must be not null!");
        }

        hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Both checks must pass: the request's check with true, then the platform default
                // verifier, which && skips if the first fails.
                return request.verifyHost(hostname, true)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        return new ConfigTask(taskExecutor, request, this.config, sslSocketFactory, hostnameVerifier, callback);
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    /**
     * Takes effect only for tasks built before the next create*Task call, which overwrites it.
     */
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }
}
