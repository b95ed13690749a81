package com.vivo.httpdns.task;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.context.RequestContext;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.fetch.Fetcher;
import com.vivo.httpdns.fetch.ReusableChain;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpDnsRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.report.listener.ReportingListener;
import com.vivo.httpdns.resolve.DnsResult2;
import com.vivo.httpdns.source.BaseSource;
import com.vivo.httpdns.source.interceptor.CacheInterceptor;
import com.vivo.httpdns.source.interceptor.GuaranteedInterceptor;
import com.vivo.httpdns.source.interceptor.LocalDnsInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 解析一个域名: 依次经过缓存、httpdns服务器(依次试各服务器)、本地DNS和兜底IP各段,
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
        // The listener sees every result, including failures and a forbidden config, together with
        // the time of the whole lookup.
        listener.onResolved(request, result, System.currentTimeMillis() - start);
        return result;
    }

    /**
     * Runs the request through the stages of a lookup: the cache, the httpdns servers, the local
     * resolver and the guaranteed addresses of the config, each answering or handing on to the
     * next. A local-only request skips the servers, an http-only one the local and guaranteed stages.
     */
    private DnsResult2 resolve() {
        // A forbidden config stops before any stage, even the cache, and answers code -2.
        if (config.isForbiden()) {
            return failure(-2, "dns is forbidden!");
        }
        List<BaseSource<DnsResult2>> sources = new ArrayList<>();
        // The cache always runs first, whatever modes the request allows.
        sources.add(new CacheInterceptor());
        if (!request.isLocalOnly()) {
            sources.add(new HttpSource());
        }
        // Only an HttpDnsRequest can be http-only. Any other request keeps the local and
        // guaranteed stages.
        if (!(request instanceof HttpDnsRequest) || !((HttpDnsRequest) request).isHttpOnly()) {
            sources.add(new LocalDnsInterceptor());
            sources.add(new GuaranteedInterceptor());
        }
        RequestContext context = new RequestContext(request, config, sslSocketFactory, hostnameVerifier)
                .setExecutor(taskExecutor);
        // The chain is reusable, so each stage's proceed moves this same chain on.
        return new ReusableChain<>(sources, context).start();
    }

    /** The stage that asks the httpdns servers; on a retry only addresses that did not fail count. */
    private final class HttpSource extends BaseSource<DnsResult2> {

        HttpSource() {
            super(HTTP);
        }

        @Override
        protected DnsResult2 load(Fetcher.FetchRequest<DnsResult2> chain) {
            String host = request.getHost();
            String message = "no mode for http dns! host: " + host;
            // Without mode 4 the servers are not asked, and the stage falls through with the "no
            // mode" message.
            if (request.hasMode(4)) {
                if (request.isRetry()) {
                    // On a retry mode 4 is dropped before asking, so a later pass over this
                    // request does not ask the servers again.
                    request.removeMode(4);
                }
                DnsInfo info = queryHttp();
                if (info != null) {
                    info.setMode(4);
                    info.setCacheKey(request.getKey());
                    if (request.isRetry()) {
                        // The extra addresses are the answer minus those that failed before: [a,
                        // b, c] minus [b] gives [a, c].
                        info.setExtraIps(Digest.excludeIps(info.getIps(), request.getExcludedIps()));
                    }
                    // A first attempt succeeds with any answer. A retry succeeds only when the
                    // record is not invalid.
                    if (!request.isRetry() || !info.isInvalid()) {
                        return new DnsResult2.Builder(chain, this).setSuccess(true).setCode(0).setTask(info).setMode(4)
                                .setMessage("request dns ip from http successfully! host: " + host).build();
                    }
                    message = "no new ip by http retry! host: " + host;
                } else {
                    message = "request http dns failed! host: " + host;
                }
            }
            if (Logger.debugEnabled) Logger.e(TAG, message);
            // At the last stage there is no one to hand on to, so the failure is answered here
            // with code -1.
            if (chain.next() != null) {
                return chain.proceed();
            }
            return new DnsResult2.Builder(chain, this).setCode(-1).setMessage(message).build();
        }
    }

    /**
     * 依次向各服务器请求, 直到有一个给出IP; 应答为 {"host":..., "ips":"ip1,ip2", "ttl":秒}
     */
    private DnsInfo queryHttp() {
        do {
            HttpResponse response = fetch();
            // A failed call, a bad status, an empty body, bad JSON or no valid address all move on
            // through request.retry().
            if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.body)) {
                try {
                    JSONObject json = new JSONObject(response.body);
                    String[] ips = Digest.normalizeIps(json.optString("ips"));
                    if (ips.length > 0) {
                        DnsInfo info = DnsInfo.create(request.getHost(), ips);
                        // optInt answers 0 when ttl is absent or not a number.
                        info.setTtl(json.optInt("ttl"));
                        info.setServerIps(new String[] {request.getServerIp()});
                        return info;
                    }
                } catch (JSONException e) {
                    if (Logger.debugEnabled) Logger.e(TAG, "parse dns response failed! " + e);
                }
            }
        } while (request.retry());
        // Null once retry() gives up without any server supplying an address.
        return null;
    }

    private static DnsResult2 failure(int code, String message) {
        // Built with no chain or source, unlike the stage results.
        return new DnsResult2.Builder().setCode(code).setMessage(message).build();
    }
}
