/*
 * Records one DNS lookup attempt: its host, channel, order, outcome, cost, result IP and server
 * details. It is filled through setters that return the same instance, so calls can be chained.
 * toJson turns it into an element of DnsEvent's data_info array. The scheme, server IP and
 * response code are written only when hasDnsDetail is set, and http_only and is_retry only when
 * true. totalCost, extraInfo and the fallback flag are never serialized here; DnsEvent reads them
 * from the first record instead.
 */
package com.vivo.httpdns.report;

import com.vivo.httpdns.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsInfo {

    private static final String TAG = "InterceptorInfo";

    public static final String KEY_DNS_PHASE = "dns_phase";
    public static final String KEY_DNS_STATUS = "dns_status";
    public static final String KEY_MAIN_DOMAIN = "main_domain";
    public static final String KEY_DNS_HOST = "dns_host";
    public static final String KEY_DNS_COST = "dns_cost";
    public static final String KEY_ORDER = "order";

    public static final String KEY_DNS_RESULT_IP = "dns_result_ip";
    public static final String KEY_ERROR_INFO = "error_info";
    public static final String KEY_DNS_STATUS_CODE = "dns_status_code";

    public static final String KEY_DNS_SCHEME = "dns_scheme";
    public static final String KEY_DNS_SERVER_IP = "dns_server_ip";
    public static final String KEY_DNS_RESPONSE_CODE = "dns_response_code";

    public static final String KEY_HTTP_ONLY = "http_only";

    public static final String KEY_IS_RETRY = "is_retry";

    private String dnsPhase;
    /**
     * if success, true, else false
     */
    private boolean dnsStatus;
    private boolean mainDomain;
    /**
     * Request domain
     */
    private String dnsHost;
    /**
     * cost time of dns request
     */
    private long dnsCost;

    private String dnsScheme;
    private String errorInfo;

    /**
     * Captured once in the constructor and never changed; only a getter exposes it.
     */
    private final long startTime;

    /**
     * Set only by the constructor. DnsEvent compares it with "http" to pick which record's cost to
     * log.
     */
    private String dnsChannel; // DnsRequest type, like: http

    private int order;


    private String dnsResultIp;

    private String dnsServerIp;
    /**
     * Response status code
     */
    private int dnsResponseCode;

    private int dnsStatusCode;

    /**
     * Not part of this record's JSON. DnsEvent copies it from the first record into the event's
     * total_cost.
     */
    private long totalCost;

    /**
     * Not part of this record's JSON. DnsEvent uses the first record's value as the event url.
     */
    private String extraInfo;

    /**
     * Gates the dns_scheme, dns_server_ip and dns_response_code keys in toJson. Values set without
     * this flag are kept but never written.
     */
    private boolean hasDnsDetail;

    private boolean httpOnly;

    private boolean isRetry;

    /**
     * Not serialized. On the first record, together with the debug flag, it decides whether
     * DnsEvent writes the url.
     */
    private boolean isFallback;

    /**
     * order can be overwritten later by setOrder, but the channel has no setter.
     */
    public DnsInfo(int order, String dnsChannel) {
        this.startTime = System.currentTimeMillis();
        this.dnsChannel = dnsChannel;
        this.order = order;
    }

    /**
     * Each setter returns this, so calls can chain, for example new DnsInfo(1,
     * "http").setDnsHost(host).setDnsCost(80).
     */
    public DnsInfo setDnsStatus(boolean dnsStatus) {
        this.dnsStatus = dnsStatus;
        return this;
    }

    public DnsInfo setDnsPhase(String dnsPhase) {
        this.dnsPhase = dnsPhase;
        return this;
    }

    public DnsInfo setOrder(int order) {
        this.order = order;
        return this;
    }

    public DnsInfo setDnsScheme(String dnsScheme) {
        this.dnsScheme = dnsScheme;
        return this;
    }

    public DnsInfo setMainDomain(boolean mainDomain) {
        this.mainDomain = mainDomain;
        return this;
    }

    public DnsInfo setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public DnsInfo setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public boolean isDnsStatus() {
        return dnsStatus;
    }

    public int getDnsStatusCode() {
        return dnsStatusCode;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getDnsChannel() {
        return dnsChannel;
    }

    public int getOrder() {
        return order;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean isFallback() {
        return isFallback;
    }

    public boolean isMainDomain() {
        return mainDomain;
    }

    public boolean isRetry() {
        return isRetry;
    }

    /**
     * Booleans and numbers are always written, with 0 or false when unset. The two optional flags
     * are written only when true, so a reader must treat a missing key as false. If put throws,
     * the error is logged and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DNS_PHASE, dnsPhase);
            jsonObject.put(KEY_DNS_STATUS, dnsStatus);
            jsonObject.put(KEY_MAIN_DOMAIN, mainDomain);
            jsonObject.put(KEY_DNS_HOST, dnsHost);
            jsonObject.put(KEY_DNS_COST, dnsCost);
            jsonObject.put(KEY_ORDER, order);
            jsonObject.put(KEY_DNS_RESULT_IP, dnsResultIp);
            jsonObject.put(KEY_ERROR_INFO, errorInfo);
            jsonObject.put(KEY_DNS_STATUS_CODE, dnsStatusCode);
            if (hasDnsDetail) {
                jsonObject.put(KEY_DNS_SCHEME, dnsScheme);
                jsonObject.put(KEY_DNS_SERVER_IP, dnsServerIp);
                jsonObject.put(KEY_DNS_RESPONSE_CODE, dnsResponseCode);
            }
            if (httpOnly) {
                jsonObject.put(KEY_HTTP_ONLY, true);
            }
            if (isRetry) {
                jsonObject.put(KEY_IS_RETRY, true);
            }
        } catch (JSONException je) {
            if (Logger.debugEnabled) {
                Logger.error(TAG, "toJson Exception: ", je);
            }
        }
        return jsonObject;
    }

    /**
     * Leaves out channel, startTime, totalCost, extraInfo and the fallback flag.
     */
    @Override
    public String toString() {
        return "DnsInfo{" +
                "dnsPhase='" + dnsPhase + '\'' +
                ", dnsStatus=" + dnsStatus +
                ", mainDomain=" + mainDomain +
                ", dnsHost='" + dnsHost + '\'' +
                ", dnsCost=" + dnsCost +
                ", dnsScheme='" + dnsScheme + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", order=" + order +
                ", dnsResultIp='" + dnsResultIp + '\'' +
                ", dnsServerIp='" + dnsServerIp + '\'' +
                ", dnsResponseCode=" + dnsResponseCode +
                ", dnsStatusCode=" + dnsStatusCode +
                ", isHttpOnly=" + httpOnly +
                ", isRetry=" + isRetry +
                '}';
    }

    public DnsInfo setDnsHost(String dnsHost) {
        this.dnsHost = dnsHost;
        return this;
    }

    public DnsInfo setDnsStatusCode(int dnsStatusCode) {
        this.dnsStatusCode = dnsStatusCode;
        return this;
    }

    public DnsInfo setDnsResultIp(String dnsResultIp) {
        this.dnsResultIp = dnsResultIp;
        return this;
    }

    public DnsInfo setFallback(boolean fallback) {
        isFallback = fallback;
        return this;
    }

    public DnsInfo setDnsServerIp(String dnsServerIp) {
        this.dnsServerIp = dnsServerIp;
        return this;
    }

    public DnsInfo setRetry(boolean retry) {
        isRetry = retry;
        return this;
    }

    public String getDnsServerIp() {
        return dnsServerIp;
    }

    public DnsInfo setDnsCost(long dnsCost) {
        this.dnsCost = dnsCost;
        return this;
    }

    public DnsInfo setTotalCost(long totalCost) {
        this.totalCost = totalCost;
        return this;
    }

    public DnsInfo setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
        return this;
    }

    public int getDnsResponseCode() {
        return dnsResponseCode;
    }

    public String getDnsResultIp() {
        return dnsResultIp;
    }

    public String getDnsScheme() {
        return dnsScheme;
    }

    public DnsInfo setDnsResponseCode(int dnsResponseCode) {
        this.dnsResponseCode = dnsResponseCode;
        return this;
    }

    public String getDnsHost() {
        return dnsHost;
    }

    public String getDnsPhase() {
        return dnsPhase;
    }

    public long getDnsCost() {
        return dnsCost;
    }

    /**
     * The only setter that returns void, so it cannot sit inside a setter chain.
     */
    public void setHasDnsDetail(boolean hasDnsDetail) {
        this.hasDnsDetail = hasDnsDetail;
    }
}
