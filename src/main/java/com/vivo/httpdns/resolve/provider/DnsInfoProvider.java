package com.vivo.httpdns.resolve.provider;

import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.resolve.DnsResult2;

/**
 * 按需生成解析记录
 */
public interface DnsInfoProvider {

    /**
     * Makes a record for the given host from a result, its request and the config.
     */
    DnsInfo provide(DnsResult2 result, DnsRequest request, Config config, String host);
}
