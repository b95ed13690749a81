package com.vivo.httpdns;

/**
 * 带解析结果对象的回调
 */
public interface DnsCallback<T> extends Callback {

    /**
     * Implementers must also implement the inherited succeed(String[]) and failed.
     */
    void succeed(T result);
}
