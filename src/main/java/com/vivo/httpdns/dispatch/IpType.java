package com.vivo.httpdns.dispatch;

/**
 * 解析的IP类型
 */
public enum IpType {
    /**
     * The only address type; generateToken hashes its name, so host "a.com" gives "a.com-v4".
     */
    v4
}
