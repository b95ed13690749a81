/*
 * Bundles the outcome of resolving one host: its IPs, a mode, and a status code with a message.
 * The code starts at -1 and the message stays empty until the chainable setters fill them. The
 * DnsInfo constructor copies host, IPs and mode from a cache entry.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.cache.DnsInfo;

import java.util.Arrays;

@ConfigFlag
public class DnsResult {

    private int mode = 0;
    private int code = -1;
    private String msg = "";
    private String[] ips;
    private String[] ipv6s;
    private String host;

    /**
     * Uses a zero-length IP array rather than null, and leaves mode 0 and code -1 at their
     * defaults.
     */
    public static DnsResult empty(String host) {
        return new DnsResult(host, new String[]{});
    }

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }

    public DnsResult(String host, String[] ips,int mode) {
        this.host = host;
        this.ips = ips;
        this.mode = mode;
    }

    public DnsResult(DnsInfo dnsInfo) {
        this.host = dnsInfo.getHost();
        this.ips = dnsInfo.getIps();
        this.mode = dnsInfo.getMode();
    }

    public int getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public String[] getIps() {
        return ips;
    }

    public String[] getIpv6s() {
        return ipv6s;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isByLocal(){
        // True only for mode 2, which can come only from the three-argument constructor or from a
        // DnsInfo.
        return mode ==2;
    }

    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "host:" + host
                + ", ips:" + Arrays.toString(ips)
                + ", mode:" + mode
                + ", code:" + code + ", msg:" + msg;
    }
}
