/*
 * Resolves the host with InetAddress.getAllByName on a CompletableFuture, waiting at most the
 * configured timeout. The IPs that pass the error-IP filter are returned with code 20 and mode 2.
 * On a retry it runs only while mode 2 is applicable, removes that mode, and returns only IPs
 * checked against the request's excluded list. Three failures fall through to the next source when
 * one exists: no addresses (-22), all filtered out (-21), or no new IPs on a retry (-6).
 */
package com.vivo.httpdns.source.interceptor;

import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.fetch.Fetcher.FetchRequest;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.resolve.DnsResult2;
import com.vivo.httpdns.resolve.provider.DnsInfoProvider;
import com.vivo.httpdns.source.BaseSource;
import com.vivo.httpdns.k.Digest;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocalDnsInterceptor extends BaseSource<DnsResult2> {

    private static final String TAG = "LocalDnsInterceptor";

    /**
     * Timeout in seconds, used when the configured local DNS timeout is zero or negative.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    public LocalDnsInterceptor() {
        super("local");
    }

    /**
     * Keeps only the addresses that pass Digest.isValidIp, in resolver order. Any Throwable is
     * caught and its text stored in exceptionMsg[0], and the list gathered so far is returned,
     * which is empty if getAllByName threw.
     */
    private List queryLocal(String host, String[] exceptionMsg) {
        List<String> localAddresses = new ArrayList<>();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses != null) {
                for (InetAddress address : addresses) {
                    String ip = address.getHostAddress();
                    if (Digest.isValidIp(ip)) {
                        localAddresses.add(ip);
                    }
                }
            }
            if (Logger.verbose) {
                Logger.debug(TAG, "LocalDns addresses: " + localAddresses);
            }
        } catch (Throwable throwable) {
            exceptionMsg[0] = throwable.toString();
            if (Logger.debug) {
                Logger.error(TAG, "LocalDns Exception: " + throwable.toString());
            }
        }
        return localAddresses;
    }

    @Override
    public DnsResult2 load(FetchRequest<DnsResult2> request) {
        Config config = request.getContext().getConfig();
        DnsRequest dnsRequest = request.getContext().getRequest();
        String host = dnsRequest.getHost();
        // Without mode 2, this source is skipped on a retry; being last in the chain in that case
        // yields -44. Removing the mode stops a further retry from querying local DNS again.
        if (dnsRequest.isRetry()) {
            if (!dnsRequest.hasMode(2)) {
                if (request.next() != null) {
                    if (Logger.debug) {
                        Logger.warn(TAG, "[Retry] no mode for local dns! next to request " + request.next().getName() + " dns.");
                    }
                    return request.proceed();
                } else {
                    if (Logger.debug) {
                        Logger.error(TAG, "[Retry] local dns is the last interceptor");
                    }
                    return new DnsResult2.Builder(request, this).setCode(-44).setMessage("[Retry] local dns is the last interceptor").build();
                }
            }
            dnsRequest.removeMode(2);
        }

        // A one-slot array lets the async lambda pass error text back to this thread. The timeout
        // handler below writes the same slot.
        String[] exceptionMsg = new String[1];
        // With no executor given, supplyAsync runs the lookup on the common ForkJoinPool.
        CompletableFuture<List> future = CompletableFuture.supplyAsync(() -> queryLocal(host, exceptionMsg));

        List<String> localIps = null;
        try {
            int localDnsTimeout = config.getLocalDnsTimeout();
            if (localDnsTimeout <= 0) {
                localDnsTimeout = DEFAULT_TIMEOUT;
            }
            // A configured timeout of 0 becomes a wait of 10 seconds. On timeout, failure or
            // interrupt, localIps stays null, and the exception text leads to code -22.
            localIps = future.get(localDnsTimeout, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            exceptionMsg[0] = e.toString();
            if (Logger.debug) {
                Logger.error(TAG, "LocalDns future get exception: " + e);
            }
        }
        DnsResult2 result;
        String message;
        if (localIps != null && !localIps.isEmpty()) {
            List<String> validIps = Digest.filterErrorIps(localIps, config.getErrorIpsOrRegexs());
            String[] localIpArray = validIps.toArray(new String[0]);
            // The provider builds a DnsInfo from the request's host and the filtered IP array
            // captured here.
            final DnsResult2.Builder builder = new DnsResult2.Builder(request, this).setDomainAndResolver(host, new DnsInfoProvider() {
                @Override
                public DnsInfo provide(DnsResult2 dnsResult, DnsRequest req, Config cfg, String hostname) {
                    return DnsInfo.create(req.getHost(), localIpArray);
                }
            });
            // An empty filtered array means every resolved IP matched the configured error list,
            // giving -21; the message lists the unfiltered IPs.
            if (localIpArray.length > 0) {
                if (!dnsRequest.isRetry()) {
                    message = "request dns ip from local successfully! ips:" + validIps.toString();
                    if (Logger.debug) {
                        Logger.debug(TAG, message);
                    }
                    return builder.setCode(20).setSuccess(true).setMode(2).setMessage(message).build();
                } else {
                    // On a retry, the resolved IPs are checked against the request's excluded
                    // list. The extra IPs become the result's IPs, and the task holds the
                    // remaining ones, so the two sets do not overlap.
                    String[] extraIps = Digest.filterArrayByIps(localIpArray, dnsRequest.getExcludedIps());
                    if (extraIps != null && extraIps.length > 0) {
                        String[] remainingIps = Digest.excludeIps(localIpArray, extraIps);
                        builder.setTask(DnsInfo.create(dnsRequest.getHost(), remainingIps));
                        builder.setIps(extraIps);
                        message = "[Retry] request dns ip from local successfully! ip:" + Arrays.asList(extraIps);
                        if (Logger.debug) {
                            Logger.debug(TAG, message);
                        }
                        return builder.setCode(20).setSuccess(true).setMode(2).setMessage(message).build();
                    } else {
                        result = builder.setCode(-6).setMessage("[Retry] no new ip by local retry").build();
                        message = "[Retry] no new ip by local retry";
                    }

                }
            } else {
                message = "request local dns is invalid for config! ips :" + localIps.toString();
                result = builder.setCode(-21).setMessage(message).build();
            }
        } else {
            message = "local dns is null! exception:" + exceptionMsg[0];
            result = new DnsResult2.Builder(request, this).setCode(-22).setMessage(message).build();
        }

        if (Logger.debug) {
            Logger.error(TAG, message);
        }
        // Each failure code above is logged, then replaced by the next source's result when there
        // is one; as the last source, the failure is returned.
        if (request.next() != null) {
            if (Logger.debug) {
                Logger.warn(TAG, "request local dns failed! next to request " + request.next().getName() + " dns.");
            }
            result = request.proceed();
        }
        return result;

    }
}
