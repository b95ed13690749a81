package com.vivo.httpdns.context;

import com.vivo.httpdns.cache.DnsCacheRepository;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.http.DnsRequest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 一次请求的上下文: 请求、当时的配置和连接用的SSL设置; 解析链的各段还从它拿到调度器和缓存
 */
public class RequestContext {

    private final DnsRequest request;

    private final Config config;

    private final SSLSocketFactory socketFactory;

    private final HostnameVerifier hostnameVerifier;

    /**
     * Not set by the constructor. cache() needs setExecutor to have run first, or it throws
     * NullPointerException.
     */
    private TaskExecutor executor;

    public RequestContext(DnsRequest request, Config config, SSLSocketFactory socketFactory,
                          HostnameVerifier hostnameVerifier) {
        // All four are final, so the context keeps the objects passed at creation for the whole
        // request.
        this.request = request;
        this.config = config;
        this.socketFactory = socketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public DnsRequest getRequest() {
        return request;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns this so that creation and setting can be chained.
     */
    public RequestContext setExecutor(TaskExecutor executor) {
        this.executor = executor;
        return this;
    }

    public TaskExecutor executor() {
        return executor;
    }

    public DnsCacheRepository cache() {
        return executor.getIpCache();
    }
}
