/*
 * Resolves hostnames for OkHttp through an HTTP DNS service, with the system resolver as the
 * fallback. lookup sends the name straight to Dns.SYSTEM when the global switch is off or the name
 * is on the blocked-domain list. Otherwise it asks HttpDnsService for address strings, converts
 * them to InetAddress objects, and reports the outcome and elapsed time through HttpDnsConfig. An
 * empty answer or an UnknownHostException also ends at Dns.SYSTEM.
 */
package app.dns;

import androidx.annotation.NonNull;

import com.vivo.httpdns.HttpDnsService;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.HttpDnsConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Dns systemDns = Dns.SYSTEM;

    private HttpDnsResolver() {
    }

    /**
     * Holder idiom: the JVM creates the instance on first access to this class, so getInstance
     * needs no locking.
     */
    public static final class InstanceHolder {
        private static final HttpDnsResolver instance = new HttpDnsResolver();

        static HttpDnsResolver getInstance() {
            return instance;
        }
    }

    public static HttpDnsResolver getInstance() {
        return InstanceHolder.getInstance();
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        // When PatchProxy reports the call as supported, its result replaces the whole lookup
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 11107, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (!HttpDnsConfig.isHttpDnsEnabled()) {
            LogUtils2.info("VHttpDns", "http dns switch is off " + Thread.currentThread().getName());
            return systemDns.lookup(hostname);
        }
        if (HttpDnsConfig.getHttpDnsBlackDomains().contains(hostname)) {
            LogUtils2.info("VHttpDns", "host " + hostname + " in black list " + Thread.currentThread().getName());
            return systemDns.lookup(hostname);
        }
        long currentTimeMillis = System.currentTimeMillis();
        String[] ipsByHostSync = HttpDnsService.getIpsByHostSync(hostname);
        StringBuffer stringBuffer = new StringBuffer();
        if (ipsByHostSync == null || ipsByHostSync.length <= 0) {
            HttpDnsConfig.reportHttpDnsResult(hostname, "2", "http dns origin result is empty", "2", "", System.currentTimeMillis() - currentTimeMillis);
        } else {
            try {
                ArrayList arrayList = new ArrayList();
                for (String str : ipsByHostSync) {
                    // Each string may expand to several addresses, and a failure on any one of
                    // them jumps to the catch and discards the partial list.
                    arrayList.addAll(Arrays.asList(InetAddress.getAllByName(str)));
                }
                // Elapsed time is taken before the joining loop, so it covers only the service
                // call and the conversion.
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                int i = 0;
                // Joins the raw strings with pipes and no trailing separator, so entries A and B
                // become A|B.
                while (i < ipsByHostSync.length) {
                    stringBuffer.append(ipsByHostSync[i]);
                    if (i != ipsByHostSync.length - 1) {
                        stringBuffer.append("|");
                    }
                    i++;
                }
                HttpDnsConfig.reportHttpDnsResult(hostname, "2", "", "1", stringBuffer.toString(), currentTimeMillis2);
                // A non-empty list ends the lookup, and an empty one falls through to the system
                // resolver below.
                if (!arrayList.isEmpty()) {
                    return arrayList;
                }
            } catch (UnknownHostException e) {
                // The joined text is still empty here, because the conversion that threw runs
                // before the joining loop.
                HttpDnsConfig.reportHttpDnsResult(hostname, "2", e.getMessage(), "2", stringBuffer.toString(), System.currentTimeMillis() - currentTimeMillis);
            }
        }
        LogUtils2.info("VHttpDns", "local hostname = " + hostname + "local dns parse");
        return systemDns.lookup(hostname);
    }
}
