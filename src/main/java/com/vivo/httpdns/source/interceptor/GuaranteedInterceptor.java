/*
 * Answers a lookup from fixed fallback IPs held in configuration, preferring a carrier-specific
 * entry when operator support is enabled and the host has one. On a retry it runs only while mode
 * 8 is still applicable and removes that mode, then offers only IPs checked against the request's
 * excluded list. Success returns code 30 with mode 8. A forbidden config (-2) or a closed switch
 * (-33) returns at once. Failures -6, -31 and -32 are replaced by the next source's result when
 * there is one.
 */
package com.vivo.httpdns.source.interceptor;

import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.fetch.Fetcher.FetchRequest;
import com.vivo.httpdns.config.CarrierDomains;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.resolve.DnsResult2;
import com.vivo.httpdns.source.BaseSource;
import com.vivo.httpdns.k.DebugFlags;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.k.OperatorUtils;

import java.util.List;

public class GuaranteedInterceptor extends BaseSource<DnsResult2> {

    private static final String TAG = "GuaranteedInterceptor";

    public GuaranteedInterceptor() {
        super("guaranteed");
    }

    /**
     * Maps the operator type to a carrier entry: 1, 2 and 3 select the three carrier domains, and
     * any other value selects the default domain. A null entry gives an empty string, which
     * splitIps later turns into the "no guaranteed ip" case.
     */
    private String selectIpByType(CarrierDomains carrierDomains, int type) {
        if (carrierDomains == null) {
            return "";
        }
        switch (type) {
            case 1:
                return carrierDomains.getCmDomain();
            case 2:
                return carrierDomains.getCuDomain();
            case 3:
                return carrierDomains.getCtDomain();
            default:
                return carrierDomains.getDefaultDomain();
        }
    }

    @Override
    protected DnsResult2 load(FetchRequest<DnsResult2> request) {
        Config config = request.getContext().getConfig();
        DnsRequest dnsRequest = request.getContext().getRequest();
        String host = dnsRequest.getHost();
        // This prefix stays "[Retry]" unless the retry branch below copies logPrefix into it. When
        // carrier IPs are used up and the general list is tried instead, the message therefore
        // drops the "[Operator]" tag.
        String retryPrefix = "[Retry]";
        String logPrefix = "";
        if (dnsRequest.isRetry()) {
            logPrefix = "[Retry]";
            // Without mode 8 in the applicable set, this source is skipped. Being last in the
            // chain in that case yields -46.
            if (!dnsRequest.hasMode(8)) {
                if (request.next() != null) {
                    if (Logger.debug) {
                        Logger.warn(TAG, logPrefix + " no mode for guaranteed dns! next to request " + request.next().getName() + " dns.");
                    }
                    return request.proceed();
                } else {
                    if (Logger.debug) {
                        Logger.error(TAG, logPrefix + " guaranteed dns is the last interceptor");
                    }
                    return new DnsResult2.Builder(request, this).setCode(-46).setMessage(logPrefix + " guaranteed dns is the last interceptor").build();
                }
            }
            // Removing mode 8 here means a further retry skips this source.
            dnsRequest.removeMode(8);
        }
        if (config.isForbiden()) {
            String message = logPrefix + "dns is forbidden!";
            return new DnsResult2.Builder(request, this).setCode(-2).setMessage(message).build();
        }
        if (!config.isIpGuaranteedEnable()) {
            String message = logPrefix + "ipDirectGuaranteed switch is closed!";
            if (Logger.debug) {
                Logger.error(TAG, message);
            }
            return new DnsResult2.Builder(request, this).setCode(-33).setMessage(message).build();
        }
        boolean hitCarrierDomains = false;
        String hitIps = "";
        // The carrier entry is used only when the debug flag allows it, the host has one, and at
        // least one of its domains is non-empty.
        if (DebugFlags.operatorEnabled && config.hasOperatorIps(host)) {
            CarrierDomains carrierDomains = config.getOperatorIpsInfo(host);
            if (carrierDomains != null && !carrierDomains.isAllEmpty()) {
                if (OperatorUtils.isSupported()) {
                    // The SIM operator reported by the executor is mapped to a type. Without
                    // OperatorUtils support, the entry's default domain is used instead.
                    int type = OperatorUtils.operatorToType(request.getContext().executor().getSimOperator());
                    if (Logger.debug) {
                        Logger.debug(TAG, "operator: " + type);
                    }
                    hitIps = selectIpByType(carrierDomains, type);
                } else {
                    hitIps = carrierDomains.getDefaultDomain();
                }
                hitCarrierDomains = true;
                logPrefix += "[Operator]";
            }
        }

        // Falls back to the host's general guaranteed IPs when no usable carrier entry was found.
        if (!hitCarrierDomains) {
            hitIps = config.getGuaranteedIps(host);
        }

        DnsResult2 result;
        String errMsg;
        List<String> ipList = Digest.splitIps(hitIps);
        if (!ipList.isEmpty()) {
            // Filters out configured error IPs. An empty result means every configured IP was
            // rejected, giving -31.
            List<String> validIps = Digest.filterErrorIps(ipList, config.getErrorIpsOrRegexs());
            if (!validIps.isEmpty()) {
                if (!dnsRequest.isRetry()) {
                    DnsInfo dnsInfo = DnsInfo.create(host, validIps.toArray(new String[0]));
                    String message = logPrefix + "get ip from guaranteed successfully! host: " + host + ", ips: " + validIps;
                    if (Logger.debug) {
                        Logger.debug(TAG, message);
                    }
                    return new DnsResult2.Builder(request, this).setSuccess(true).setCode(30).setTask(dnsInfo).setMode(8).setMessage(message).build();
                } else {
                    // A retry keeps only IPs checked against the request's excluded list. An empty
                    // extraIps means this source has nothing new to offer.
                    List<String> extraIps = Digest.filterByIps(validIps, dnsRequest.getExcludedIps());
                    // 重试时若运营商兜底IP都已用尽，则改用非运营商的兜底IP
                    if (hitCarrierDomains && extraIps.isEmpty()) {
                        validIps = Digest.filterErrorIps(Digest.splitIps(config.getGuaranteedIps(host)), config.getErrorIpsOrRegexs());
                        extraIps = Digest.filterByIps(validIps, dnsRequest.getExcludedIps());
                    } else {
                        retryPrefix = logPrefix;
                    }
                    if (!extraIps.isEmpty()) {
                        // The record merges the valid and extra IPs, and also keeps the extra IPs
                        // separately via setExtraIps.
                        DnsInfo dnsInfo = DnsInfo.create(host, Digest.mergeIps(validIps, extraIps));
                        dnsInfo.setExtraIps(extraIps.toArray(new String[0]));
                        String message = retryPrefix + "get ip from guaranteed successfully! host: " + host + ", ips: " + validIps;
                        if (Logger.debug) {
                            Logger.debug(TAG, message);
                        }
                        return new DnsResult2.Builder(request, this).setSuccess(true).setCode(30).setTask(dnsInfo).setMode(8).setMessage(message).build();
                    }
                    errMsg = retryPrefix + "no new ip by guaranteed retry";
                    result = new DnsResult2.Builder(request, this).setCode(-6).setMessage(errMsg).build();
                }
            } else {
                errMsg = logPrefix + "Guaranteed ip is invalid!";
                result = new DnsResult2.Builder(request, this).setCode(-31).setMessage(errMsg).build();
            }
        } else {
            errMsg = logPrefix + "no guaranteed ip for the host!";
            result = new DnsResult2.Builder(request, this).setCode(-32).setMessage(errMsg).build();
        }

        if (Logger.debug) {
            Logger.error(TAG, errMsg);
        }
        // Each failure code above is logged, then replaced by the next source's result when there
        // is one; as the last source, the failure is returned.
        if (request.next() != null) {
            if (Logger.debug) {
                Logger.warn(TAG, "get ip from guaranteed failed! next to request " + request.next().getName() + " dns.");
            }
            result = request.proceed();
        }
        return result;
    }
}
