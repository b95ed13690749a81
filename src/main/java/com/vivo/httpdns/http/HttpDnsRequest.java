package com.vivo.httpdns.http;

/**
 * 向httpdns服务器解析一个域名的签名请求: 带着可用的解析模式, 重试时带着已失败的IP
 */
public class HttpDnsRequest extends DnsRequest {

    private boolean useHosts;

    private String[] hosts;

    private boolean httpOnly;

    private String domain;

    public HttpDnsRequest(UrlProvider urlProvider, int encodeMode, String host) {
        super(urlProvider, encodeMode, host);
    }

    public void setUseHosts(boolean useHosts) {
        this.useHosts = useHosts;
    }

    public boolean isUseHosts() {
        return useHosts;
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    public String[] getHosts() {
        return hosts;
    }

    /**
     * Retry follows useHosts alone. With useHosts set and no hosts, the excluded list is null, and
     * the Digest filters treat that as excluding nothing.
     */
    @Override
    public boolean isRetry() {
        return useHosts;
    }

    /**
     * The same hosts array serves as the addresses that failed before.
     */
    @Override
    public String[] getExcludedIps() {
        return hosts;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
