package com.vivo.httpdns.http;

import com.vivo.httpdns.params.ComParams;

/**
 * 定点服务的请求: 带着应用和设备的公共参数
 */
public class DnsResolveRequest extends DnsRequest {

    public DnsResolveRequest(UrlProvider urlProvider, int encodeMode, ComParams comParams) {
        super(urlProvider, encodeMode);
        // The app and device public parameters become this request's params.
        params = comParams.getPublicParams();
    }
}
