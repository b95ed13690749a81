/*
 * Supplies the OkHttp Dns used by the web layer: getDns returns HttpDnsResolver.getInstance()
 * unless PatchProxy supplies another resolver.
 */
package hooks;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.dns.HttpDnsResolver;

import okhttp3.Dns;

/**
 * The simple name of this class equals the name of the interface it implements, so the interface
 * must be written fully qualified.
 */
public class DnsProvider implements webview.dns.DnsProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Dns getDns() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11652, new Class[0], Dns.class);
        if (proxy.isSupported) {
            return (Dns) proxy.result;
        }
        return HttpDnsResolver.getInstance();
    }
}
