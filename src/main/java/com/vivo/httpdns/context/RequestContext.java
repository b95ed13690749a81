package com.vivo.httpdns.context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 一次请求的上下文: 请求、当时的配置和连接用的SSL设置
 */
public class RequestContext {

    private final DnsRequest request;

    private final Config config;

    private final SSLSocketFactory socketFactory;

    private final HostnameVerifier hostnameVerifier;

    public RequestContext(DnsRequest request, Config config, SSLSocketFactory socketFactory,
                          HostnameVerifier hostnameVerifier) {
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
}
