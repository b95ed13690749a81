package com.vivo.httpdns.cache;

import java.util.Arrays;

/**
 * 一条域名解析记录: 域名、IP、有效期(秒)、解析时间(秒)和来源模式, 存于内存缓存和数据库
 */
public class DnsInfo {

    /**
     * Stays -1 until a database id is set.
     */
    private long id = -1;

    private String host;

    private String[] ips;

    /**
     * 重试时新得到的IP
     */
    private String[] extraIps;

    private String[] serverIps;

    private int type;

    private int ttl;

    private long time;

    private int mode;

    private int originMode;

    private String cacheKey;

    private boolean fromDatabase;

    public DnsInfo() {
    }

    public static DnsInfo create(String host, String[] ips) {
        DnsInfo info = new DnsInfo();
        info.host = host;
        info.ips = ips;
        // Seconds, like ttl. A created record has ttl 0, so it never expires until a ttl is set.
        info.time = System.currentTimeMillis() / 1000;
        return info;
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    /**
     * 重试的记录没有给出新的IP
     */
    public boolean isInvalid() {
        return extraIps == null || extraIps.length == 0;
    }

    /**
     * 解析时间加有效期已过; 没有有效期的记录(本地解析)不过期
     */
    public boolean isExpired() {
        // For example, time 1000 and ttl 60 make the record expired from second 1060 on.
        return ttl > 0 && System.currentTimeMillis() / 1000 >= time + ttl;
    }

    /**
     * Whether the record has outlived its ttl, so that the cache may hand it on only as an
     * optimistic answer while it asks again.
     */
    public boolean isAvailable(com.vivo.httpdns.config.Config config) {
        return isExpired();
    }

    /** Whether the record has outlived its ttl and the optimistic time that the config adds. */
    public boolean isExpired(com.vivo.httpdns.config.Config config) {
        // For example, time 1000, ttl 60 and optimistic time 30 give expiry from second 1090. A
        // ttl of 0 never expires.
        return ttl > 0 && System.currentTimeMillis() / 1000 >= time + ttl + config.getOptimisticTime();
    }

    /** The guaranteed answers (mode 8) stand in for one request and are not cached. */
    public boolean isTemporary() {
        return mode == 8;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String[] getIps() {
        return ips;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public String[] getExtraIps() {
        return extraIps;
    }

    public void setExtraIps(String[] extraIps) {
        this.extraIps = extraIps;
    }

    public void setServerIps(String[] serverIps) {
        this.serverIps = serverIps;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getOriginMode() {
        return originMode;
    }

    public void setOriginMode(int originMode) {
        this.originMode = originMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }

    @Override
    public String toString() {
        return "host:" + host + ", ips:" + Arrays.toString(ips) + ", ttl:" + ttl + ", mode:" + mode
                + ", fromDatabase:" + fromDatabase;
    }
}
