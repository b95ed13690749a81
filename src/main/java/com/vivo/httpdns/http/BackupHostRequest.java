/*
 * A DNS request that walks an ordered list of backup hosts for one source host, taken from the
 * config, and records statistics through a shared ComParams tracker. getHost serves the entry at
 * backupIndex. switchToNextHost advances that index and resets retryIndex so the next host starts
 * from its first server. The constructor and onRetry add or remove a fixed "Host" header depending
 * on whether urlProvider reports the server at retryIndex as valid. resetTracking swaps in fresh
 * params from the tracker, and reportEvent adds entries to the current params.
 */
package com.vivo.httpdns.http;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ComParams;

import java.util.List;

/**
 * 智能灾备域名的 Request 实现
 */
public class BackupHostRequest extends HttpDnsRequest {

    private final List<String> backupHosts;

    private int backupIndex;

    private ComParams statsTracker;

    private String currentHost;

    /**
     * for backup host to switch
     * @param urlProvider
     * @param encodeMode
     * @param sourceHost
     */
    public BackupHostRequest(UrlProvider urlProvider, int encodeMode, String sourceHost, ComParams statsTracker, Config config) {
        super(urlProvider, encodeMode, sourceHost);
        this.statsTracker = statsTracker;
        params = statsTracker.getParams(this);
        backupHosts = config.getBackupHost(sourceHost);
        // With no configured backups, the source host becomes the only entry, so index 0 in
        // getHost always exists.
        if (backupHosts.isEmpty()) {
            backupHosts.add(sourceHost);
        }

        // The header is set up front only for provider 1; for other providers only onRetry touches
        // it.
        if (config.getProvider() == 1) {
            if (!urlProvider.isServerValid(retryIndex)) {
                headers.put("Host", "resolver.example");
            }
        }
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public boolean isFirstHost() {
        return backupIndex == 0;
    }

    /**
     *
     * @return 判断成功与否
     */
    public boolean switchToNextHost() {
        // The index never passes the last entry. With 3 hosts, calls move it 0→1→2, then return
        // false and leave it at 2.
        boolean sureSwitch = backupIndex < backupHosts.size() - 1;
        if (sureSwitch) {
            backupIndex++;
            retryIndex = 0;
        }
        return sureSwitch;
    }

    public void resetTracking() {
        params = statsTracker.getParams(this);
    }

    @Override
    public void onRetry() {
        if (this.urlProvider.isServerValid(retryIndex)) {
            headers.remove("Host");
        } else {
            headers.put("Host", "resolver.example");
        }
    }

    public void reportEvent(String key, String value) {
        statsTracker.addParam(params, key, value);
    }

    @Override
    public String getHost() {
        // If the current entry is an empty string, the host from the superclass is used instead.
        String host = backupHosts != null ? backupHosts.get(backupIndex) : "";
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return super.getHost();
    }

    /**
     * Hosts are joined with no separator, so ["a.com","b.com"] gives "a.comb.com"; an all-empty
     * result falls back to getHost.
     */
    public String getAllHosts() {
        StringBuilder sb = new StringBuilder();
        if (backupHosts != null) {
            for (String host : backupHosts) {
                sb.append(host);
            }
        }

        String backHosts = sb.toString();
        if (!TextUtils.isEmpty(backHosts)) {
            return sb.toString();
        }
        return getHost();
    }

    public void setCurrentHost(String host) {
        currentHost = host;
    }
}
