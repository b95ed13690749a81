/*
 * Holds a process-wide DnsProvider. Until setDnsProvider is called, getDnsProvider lazily creates
 * a default whose Dns passes every lookup to OkHttp's Dns.SYSTEM. Setting null makes the next get
 * recreate that default.
 */
package webview.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import util.log.CacheLog;

import okhttp3.Dns;

/**
 * 全局 Dns 提供者入口，未设置时使用系统 DNS
 */
public class HttpDnsManager {
    private static DnsProvider dnsProvider;

    public static DnsProvider getDnsProvider() {
        if (dnsProvider == null) {
            CacheLog.debug("httpDNS route has not init, new default dns");
            dnsProvider = new DnsProvider() {
                @Override
                public Dns getDns() {
                    // Each getDns call returns a new wrapper, but every wrapper resolves the same
                    // way through the system resolver.
                    return createSystemDns();
                }

                public Dns createSystemDns() {
                    return new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            };
        }

        return dnsProvider;
    }

    public static void setDnsProvider(DnsProvider provider) {
        dnsProvider = provider;
    }

}
