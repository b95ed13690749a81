/*
 * Answers a DNS lookup from the cached record stored under the request key, or passes the request
 * down the chain and caches what later sources return. A missing, empty or error-IP-rejected
 * record falls through to request.proceed(), as do the optimistic and by-config cases whose mode
 * the request does not accept. When isAvailable(config) is true, an optimistic host with an
 * unexpired record is answered at once with code 11 while a background task re-runs the rest of
 * the chain to refresh the cache. When isAvailable(config) is false on a first attempt, the record
 * is returned with code 10. On a retry, the record's origin mode is removed from the request, and
 * that mode is copied onto the new record before it is saved.
 */
package com.vivo.httpdns.source.interceptor;

import com.vivo.httpdns.cache.DnsCacheRepository;
import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.fetch.Fetcher.FetchRequest;
import com.vivo.httpdns.fetch.ReusableChain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.context.RequestContext;
import com.vivo.httpdns.dispatch.NamedRunnable;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.resolve.DnsResult2;
import com.vivo.httpdns.source.BaseSource;
import com.vivo.httpdns.k.Digest;

import java.io.IOException;
import java.util.Arrays;

public class CacheInterceptor extends BaseSource<DnsResult2> {

    private static final String TAG = "CacheInterceptor";

    public CacheInterceptor() {
        super("cache");
    }

    @Override
    public DnsResult2 load(FetchRequest<DnsResult2> request) {
        RequestContext requestContext = request.getContext();
        DnsRequest dnsRequest = requestContext.getRequest();

        DnsCacheRepository dnsCacheRepository = requestContext.cache();
        DnsInfo dnsInfo = dnsCacheRepository.get(dnsRequest.getKey());
        Config config = requestContext.getConfig();
        String errMsg = "request cache ip failed! not the given mode!";
        // Covers three cases: the record is null, the record is empty, or Digest.matchesErrorIps
        // returns false against the configured error IPs or regexes. The branches below only pick
        // the log text, so each case goes on to the next source at the end of the method.
        if (dnsInfo == null || dnsInfo.isEmpty() || !Digest.matchesErrorIps(dnsInfo, config.getErrorIpsOrRegexs())) {
            if (dnsInfo == null || dnsInfo.isEmpty()) {
                errMsg = "request cache ip failed! no ip!";
                new DnsResult2.Builder(request,this).setTask(dnsInfo).setCode(-12).setMessage(errMsg).build();
            } else {
                errMsg = "request cache ip is invalid for config! ip: " + Arrays.toString(dnsInfo.getIps());
                new DnsResult2.Builder(request,this).setTask(dnsInfo).setCode(-15).setSuccess(false).setMessage(errMsg).build();
            }
        } else if (dnsInfo.isAvailable(config)) {
            // All three conditions must hold for the optimistic answer: the switch is on, the host
            // matches the optimistic list, and the record is not expired under the config.
            if (config.isOptimisticSwitchOn() && Digest.matchesRegex(dnsInfo.getHost(), config.getOptimisticList()) && !dnsInfo.isExpired(config)) {
                int dnsMode = dnsInfo.getMode();
                // Modes are bit flags. A cached mode of 4 with applicable modes 6 gives 4 & 6 = 4,
                // so it is accepted; with applicable modes 2 it gives 0, and the request falls
                // through.
                if ((dnsRequest.getApplicableModes() & dnsMode) != 0) {
                    String source = "";
                    // Only the log label depends on this switch; any mode other than 4 or 2 gets
                    // an empty label.
                    switch (dnsMode) {
                        case 4:
                            source = "http";
                            break;
                        case 2:
                            source = "local";
                            break;
                        default:
                    }
                    String message = "get ip from cache by optimism! host: " + dnsRequest.getHost() + ", info:" + Arrays.toString(dnsInfo.getIps()) + ", from: " + source;
                    if (Logger.debug) {
                        Logger.debug(TAG, message);
                    }
                    // The result is built before the refresh task is queued, so the caller gets
                    // the cached answer without waiting for the network.
                    DnsResult2 result = new DnsResult2.Builder(request,this).setCode(11).setSuccess(true).setTask(dnsInfo).setMode(dnsMode).setMessage(message).build();

                    TaskExecutor taskExecutor = requestContext.executor();
                    // The task runs the remaining chain on the executor and saves the new record,
                    // so a later lookup sees fresh data.
                    taskExecutor.enqueue(new NamedRunnable("v-httpDns-call:%s", "") {
                        @Override
                        protected void execute() {
                            try {
                                // The refresh runs only when the request is a ReusableChain; it is
                                // marked non-reusable before proceed() is called on it from this
                                // background task.
                                if (request instanceof ReusableChain) {
                                    ((ReusableChain<DnsResult2>) request).setReusable(false);
                                    DnsResult2 result = request.proceed();
                                    DnsInfo info = result == null ? null : result.getDnsInfo();
                                    saveToDatabase(dnsCacheRepository, info, dnsRequest);
                                }
                            } catch (Exception e) {
                                // only an IOException thrown undeclared by proceed() is handled here
                                if (!(e instanceof IOException)) {
                                    throw e;
                                }
                                if (Logger.debug) {
                                    Logger.error(TAG, "proceed async exception: " + e);
                                }
                            }
                            // Reports completion to the same executor after a normal run or a
                            // handled IOException.
                            taskExecutor.onTaskFinished(this);
                        }
                    });
                    return result;
                } else {
                    new DnsResult2.Builder(request,this).setTask(dnsInfo).setCode(-14).setSuccess(false).setMessage(errMsg).build();
                }
            }  else {
                errMsg = "request cache ip failed! return expire ip!";
                new DnsResult2.Builder(request,this).setTask(dnsInfo).setCode(-11).setSuccess(false).setMessage(errMsg).build();
            }
        } else {
            // A first attempt may use the record as it is; a retry instead strips the record's
            // mode so later sources skip it.
            if (!dnsRequest.isRetry()) {
                int dnsMode = dnsInfo.getMode();
                if ((dnsRequest.getApplicableModes() & dnsMode) != 0) {
                    String source = "";
                    switch (dnsMode) {
                        case 4:
                            source = "http";
                            break;
                        case 2:
                            source = "local";
                            break;
                        default:
                    }
                    String message = "get ip from cache by config! host: " + dnsRequest.getHost() + ", info:" + Arrays.toString(dnsInfo.getIps()) + ", from: " + source;
                    if (Logger.debug) {
                        Logger.debug(TAG, message);
                    }
                    return new DnsResult2.Builder(request,this).setCode(10).setSuccess(true).setTask(dnsInfo).setMode(dnsMode).setMessage(message).build();
                } else {
                    new DnsResult2.Builder(request,this).setTask(dnsInfo).setCode(-14).setSuccess(false).setMessage(errMsg).build();
                }
            } else {
                // The origin mode is used here, not getMode(). An origin mode of 6, with bits 4
                // and 2 both set, also deletes the record from the repository so it cannot be
                // served again.
                int dnsMode = dnsInfo.getOriginMode();
                dnsRequest.removeMode(dnsMode);
                if (dnsMode == 6) {
                    if (Logger.debug) {
                        Logger.debug(TAG, "delete dns info from cache and database! key:" + dnsInfo.getCacheKey());
                    }
                    dnsCacheRepository.remove(dnsRequest.getKey(),dnsInfo);
                }
                if (Logger.debug) {
                    Logger.debug(TAG, "[Retry] cache record not expire, remove dns mode: " + dnsMode + ", applicable: " + dnsRequest.getApplicableDesc());
                }
                // Once the request has no applicable mode left, no later source can run, so the
                // method returns -5 without proceeding.
                if (!dnsRequest.hasApplicableMode()) {
                    if (Logger.debug) {
                        Logger.error(TAG, "[Retry] no applicable dns mode!");
                    }
                    return new DnsResult2.Builder(request,this).setCode(-5).setMessage("[Retry] no applicable dns mode!").build();
                }
                errMsg = "";
            }
        }
        if (Logger.debug) {
            Logger.error(TAG, errMsg);
        }
        // Every fall-through path reaches here; being last in the chain has no source to defer to,
        // so the result is -13.
        if (request.next() == null) {
            if (Logger.debug) {
                Logger.error(TAG, "this interceptor is last, logical exception!");
            }
            return new DnsResult2.Builder(request,this).setCode(-13).setMessage("this interceptor is last, logical exception!").build();
        }
        if (Logger.debug) {
            Logger.warn(TAG, "request cache dns failed! next to request " + request.next().getName() + " dns.");
        }
        DnsResult2 result = request.proceed();
        DnsInfo newDnsInfo = result == null ? null : result.getDnsInfo();
        // Records the old record's origin mode, or 0 when there was no record. On a retry it is
        // copied onto the new record so the next retry can strip the same mode again at the step
        // above.
        int dnsMode = dnsInfo == null ? 0 : dnsInfo.getOriginMode();
        if (dnsRequest.isRetry() && newDnsInfo != null) {
            newDnsInfo.setOriginMode(dnsMode);
        }
        saveToDatabase(dnsCacheRepository, newDnsInfo, dnsRequest);
        return result;
    }

    /**
     * Stores the record under the request key. Null, empty and temporary records are skipped, so a
     * failed or throwaway result never replaces what the repository holds.
     */
    private void saveToDatabase(DnsCacheRepository dbManager, DnsInfo dnsInfo, DnsRequest dnsRequest) {
        if (dnsInfo != null && !dnsInfo.isEmpty()) {
            if (dnsInfo.isTemporary()) {
                return;
            }
            if (Logger.debug) {
                Logger.debug(TAG, "save dns ips to database! info:" + Arrays.toString(dnsInfo.getIps()));
            }
            dbManager.put(dnsRequest.getKey(), dnsInfo);
        }
    }
}
