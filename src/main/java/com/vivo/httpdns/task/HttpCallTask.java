package com.vivo.httpdns.task;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheRepository;
import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpDnsRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.report.listener.ReportingListener;
import com.vivo.httpdns.resolve.DnsResult2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 解析一个域名: 先查缓存, 再问httpdns服务器(依次试各服务器), 最后走本地DNS,
 * 每一步都受请求允许的模式约束; 结果交给上报监听
 */
public class HttpCallTask extends RequestTask<DnsResult2> {

    private static final String TAG = "HttpCallTask";

    private final ReportingListener listener;

    public HttpCallTask(TaskExecutor taskExecutor, DnsRequest request, Config config, SSLSocketFactory sslSocketFactory,
                        HostnameVerifier hostnameVerifier, ReportingListener listener) {
        super(taskExecutor, request, config, sslSocketFactory, hostnameVerifier);
        this.listener = listener;
    }

    @Override
    protected DnsResult2 call() {
        long start = System.currentTimeMillis();
        DnsResult2 result = resolve();
        listener.onResolved(request, result, System.currentTimeMillis() - start);
        return result;
    }

    private DnsResult2 resolve() {
        String host = request.getHost();
        HttpDnsRequest dnsRequest = request instanceof HttpDnsRequest ? (HttpDnsRequest) request : null;
        boolean retry = dnsRequest != null && dnsRequest.isUseHosts();
        if (config.isForbiden()) {
            return failure(-2, "dns is forbidden!");
        }
        DnsCacheRepository cache = taskExecutor.getIpCache();
        if (!retry && cache != null) {
            DnsInfo cached = cache.get(host);
            if (cached != null && !cached.isEmpty() && !cached.isExpired()) {
                return success(cached, 10, "get ip from cache! host: " + host);
            }
        }
        String message = "no applicable dns mode! host: " + host;
        if (!request.isLocalOnly() && (dnsRequest == null || dnsRequest.hasMode(4))) {
            DnsInfo info = queryHttp();
            if (info != null) {
                info.setMode(4);
                if (retry) {
                    info.setExtraIps(excludeIps(info.getIps(), dnsRequest.getHosts()));
                } else if (cache != null) {
                    info.setCacheKey(host);
                    cache.put(host, info);
                }
                if (!retry || !info.isInvalid()) {
                    return success(info, 0, "request dns ip from http successfully! host: " + host);
                }
                message = "no new ip by http retry! host: " + host;
            } else {
                message = "request http dns failed! host: " + host;
            }
        }
        if (dnsRequest == null || (!dnsRequest.isHttpOnly() && dnsRequest.hasMode(2))) {
            try {
                List<String> ips = new ArrayList<>();
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    ips.add(address.getHostAddress());
                }
                DnsInfo info = DnsInfo.create(host, ips.toArray(new String[0]));
                info.setMode(2);
                if (retry) {
                    info.setExtraIps(excludeIps(info.getIps(), dnsRequest.getHosts()));
                }
                if (!retry || !info.isInvalid()) {
                    return success(info, 20, "request dns ip from local successfully! host: " + host);
                }
                message = "no new ip by local retry! host: " + host;
            } catch (IOException e) {
                message = "local dns failed! " + e;
            }
        }
        if (Logger.debugEnabled) Logger.e(TAG, message);
        return failure(-1, message);
    }

    /**
     * 依次向各服务器请求, 直到有一个给出IP; 应答为 {"host":..., "ips":"ip1,ip2", "ttl":秒}
     */
    private DnsInfo queryHttp() {
        do {
            HttpResponse response = fetch();
            if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.body)) {
                try {
                    JSONObject json = new JSONObject(response.body);
                    String[] ips = Digest.normalizeIps(json.optString("ips"));
                    if (ips.length > 0) {
                        DnsInfo info = DnsInfo.create(request.getHost(), ips);
                        info.setTtl(json.optInt("ttl"));
                        info.setServerIps(new String[] {request.getServerIp()});
                        return info;
                    }
                } catch (JSONException e) {
                    if (Logger.debugEnabled) Logger.e(TAG, "parse dns response failed! " + e);
                }
            }
        } while (request.retry());
        return null;
    }

    private static String[] excludeIps(String[] ips, String[] failedIps) {
        List<String> result = new ArrayList<>(Arrays.asList(ips));
        if (failedIps != null) {
            result.removeAll(Arrays.asList(failedIps));
        }
        return result.toArray(new String[0]);
    }

    private static DnsResult2 success(DnsInfo info, int code, String message) {
        return new DnsResult2.Builder().setTask(info).setMode(info.getMode()).setCode(code).setMessage(message).build();
    }

    private static DnsResult2 failure(int code, String message) {
        return new DnsResult2.Builder().setCode(code).setMessage(message).build();
    }
}
