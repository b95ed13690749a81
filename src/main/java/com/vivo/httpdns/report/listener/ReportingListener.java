package com.vivo.httpdns.report.listener;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.report.DnsEvent;
import com.vivo.httpdns.report.DnsInfo;
import com.vivo.httpdns.resolve.DnsResult2;

import java.util.Arrays;
import java.util.Collections;

/**
 * 把一次解析的结果作为上报事件交给数据收集器(没有收集器时不上报)
 */
public class ReportingListener {

    private final BaseCollector collector;

    public ReportingListener(BaseCollector collector) {
        this.collector = collector;
    }

    public void onResolved(DnsRequest request, DnsResult2 result, long cost) {
        if (collector == null) {
            return;
        }
        // Success means at least one address. A record with none is reported as failed with the
        // result's message.
        boolean succeed = result.getDnsInfo() != null && !result.getDnsInfo().isEmpty();
        // Mode 2 is reported as "local" and every other mode as "http". Both costs carry the same
        // whole-call time.
        DnsInfo info = new DnsInfo(0, result.getMode() == 2 ? "local" : "http")
                .setDnsHost(request.getHost())
                .setDnsStatus(succeed)
                .setDnsStatusCode(result.getCode())
                .setErrorInfo(succeed ? "" : result.getMsg())
                .setDnsResultIp(succeed ? Arrays.toString(result.getDnsInfo().getIps()) : "")
                .setDnsCost(cost)
                .setTotalCost(cost);
        collector.dealEvent(DnsEvent.createEvent(DnsEvent.EVENT_ID_VALUE, Collections.singletonList(info)));
    }
}
