/*
 * Holds per-request resolution options: HTTP-only mode, a retry switch, the IPs that already
 * failed, and a URL. The Builder supplies defaults, and build copies them in. After construction
 * only retry can change. The service's retry entry points use this by calling setRetry(true) on
 * the options object they receive, including one passed in by the caller.
 */
package com.vivo.httpdns;

import java.util.Arrays;

/**
 * 配置信息,使用{@link Builder} 创建具体对象
 */
public class DnsOptions {
    private boolean httpOnly;
    private boolean retry;
    private String[] failedIps;
    private String url;

    public DnsOptions(Builder builder) {
        this.httpOnly = builder.httpOnly;
        this.retry = builder.retry;
        this.failedIps = builder.failedIps;
        this.url = builder.url;
    }

    /**
     * Changes this instance in place, so a caller that reuses an options object after a retry call
     * will find retry still set.
     */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean isRetry() {
        return retry;
    }

    @Override
    public String toString() {
        return "[httpOnly=" + httpOnly + ", retry=" + retry + ", failedIps="
                + Arrays.toString(failedIps) + ", url=" + url + "]";
    }

    public String[] getFailedIps() {
        return failedIps;
    }

    @ConfigFlag
    public static final class Builder {

        private boolean httpOnly = false;
        private boolean retry = false;
        /**
         * Defaults are an empty array and an empty string rather than null, so a default build
         * never returns null from getFailedIps or getUrl.
         */
        private String[] failedIps = new String[0];
        private String url = "";

        /**
         * 仅使用Http请求解析域名
         *
         * @param httpOnly 仅http请求
         */
        public Builder httpOnly(boolean httpOnly) {
            this.httpOnly = httpOnly;
            return this;
        }

        /**
         * 使用重试策略对域名进行解析
         *
         * @param retry 是否重试
         */
        public Builder retry(boolean retry) {
            this.retry = retry;
            return this;
        }

        /**
         * 解析失败的ip地址
         *
         * @param failedIps 失败的Ip地址
         */
        public Builder failedIps(String[] failedIps) {
            this.failedIps = failedIps;
            return this;
        }

        /**
         * 请求url
         *
         * @param url 请求url
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 创建DnsOptions对象
         */
        public DnsOptions build() {
            return new DnsOptions(this);
        }
    }
}
