package com.vivo.httpdns;

/**
 * 降级策略: 返回true的域名不走httpdns解析
 */
public interface DegradationFilter {

    /**
     * Called with the host about to be resolved; true skips httpdns for it.
     */
    boolean shouldDegradeHttpDNS(String host);
}
