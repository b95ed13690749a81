package com.vivo.httpdns.params;

import com.vivo.httpdns.http.DnsRequest;

import java.util.Map;

/**
 * 请求公共参数: 应用和设备信息, 以及每个请求的签名参数
 */
public interface ComParams {

    String getUid();

    String getPackageName();

    Map<String, String> getCommonParams();

    String getAppVersion();

    /**
     * DnsResolveRequest sends this map as its whole parameter set.
     */
    Map<String, String> getPublicParams();

    String getHttpDnsVersion();

    Map<String, String> getParams(DnsRequest request);

    void addParam(Map<String, String> params, String name, String value);
}
