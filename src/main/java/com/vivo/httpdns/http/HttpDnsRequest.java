package com.vivo.httpdns.http;

/**
 * 向httpdns服务器解析一个域名的签名请求: 带着可用的解析模式, 重试时带着已失败的IP
 */
public class HttpDnsRequest extends DnsRequest {

    private boolean useHosts;

    private String[] hosts;

    private boolean httpOnly;

    /**
     * 可用的解析模式: 2 本地, 4 http
     */
    private int mode = 14;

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

    public boolean hasMode(int flag) {
        return (mode & flag) != 0;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
