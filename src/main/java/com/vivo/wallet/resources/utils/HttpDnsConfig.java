/*
 * Keeps HTTP DNS settings in static fields that mirror WalletStore. The switch and the domain
 * blacklist are loaded lazily on first read, and every setter writes through to the store.
 * reportHttpDnsResult sends one analytics event per resolution result and tags it with the current
 * switch state.
 */
package com.vivo.wallet.resources.utils;

import android.util.ArrayMap;

import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import analytics.DataReporter;

public class HttpDnsConfig {
    /**
     * -1 means not yet loaded; the first isHttpDnsEnabled call replaces it with the stored value,
     * which defaults to 0.
     */
    private static int httpDnsSwitch = -1; // 0关闭 1打开
    private static long  localDnsTimeout;
    private static Set<String> httpDnsBlackDomains = new HashSet<>();

    public static Set<String> getHttpDnsBlackDomains() {
        // An empty set is treated as not loaded. If the stored set is also empty, every call reads
        // WalletStore again, and storing an empty set through the setter does the same.
        if (null == httpDnsBlackDomains || httpDnsBlackDomains.isEmpty()) {
            httpDnsBlackDomains = WalletStore.getStringSet("key_http_dns_black_domain", new HashSet<>(), true);
        }
        return httpDnsBlackDomains;
    }

    public static boolean isHttpDnsEnabled() {
        if (httpDnsSwitch == -1) {
            httpDnsSwitch = WalletStore.getInt("key_http_dns_switch", 0, true);
        }
        // Only exactly 1 counts as enabled; any other stored value, such as 2, reads as off.
        return httpDnsSwitch == 1;
    }

    public static void setLocalDnsTimeout(long localDnsTimeout) {
        HttpDnsConfig.localDnsTimeout = localDnsTimeout;
        WalletStore.putLong("key_local_dns_timeout", localDnsTimeout, true);
    }

    public static void setHttpDnsSwitch(int httpDnsSwitch) {
        // Setting the field directly means the next isHttpDnsEnabled call uses this value and
        // skips the store read.
        HttpDnsConfig.httpDnsSwitch = httpDnsSwitch;
        WalletStore.putInt("key_http_dns_switch", httpDnsSwitch, true);
    }

    public static void setHttpDnsBlackDomains(Set<String> domains) {
        // The field keeps the caller's set object itself, so later changes to that set show up in
        // getHttpDnsBlackDomains.
        httpDnsBlackDomains = domains;
        WalletStore.putStringSet("key_http_dns_black_domain", domains, true);
    }

    //主动解析请求上报
    public static void reportHttpDnsResult(String domain, String type, String errorMsg, String result, String resultIp, long duration) {
        Map<String, String> hashMap = new ArrayMap<>();
        hashMap.put("domain", domain);
        hashMap.put("type", type);
        hashMap.put("error_msg", errorMsg);
        hashMap.put("result", result);
        hashMap.put("result_ip", resultIp);
        hashMap.put("duration", String.valueOf(duration));
        // duration goes in as decimal text. http_switch becomes "1" or "0", and computing it may
        // trigger the lazy switch load.
        hashMap.put("http_switch", HttpDnsConfig.isHttpDnsEnabled() ? "1" : "0");
        DataReporter.trackSingleEvent("00117|033", TimeUtils.getCurrentTimeMillisText(), "0", hashMap);
    }

}
