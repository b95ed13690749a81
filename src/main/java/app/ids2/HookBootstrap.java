package app.ids2;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import webview.dns.HttpDnsManager;

import app.provider.ProviderRegistry;

import interceptor.FeatureRegistry;

import hooks.DefaultHeaderProvider;
import hooks.DnsProvider;
import hooks.InterceptorProvider;

/**
 * Registers the interceptor, header and DNS providers in one static call.
 */
public class HookBootstrap {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three registrations below run on every call, since nothing here guards against repeats.
     */
    public static void installHooks() {
        // Hot-patch redirect: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The interceptor provider (under both registries' names) is registered before the header
        // provider and the DNS provider, so they go in in that order.
        InterceptorProvider provider = new InterceptorProvider();
        FeatureRegistry.register(provider);
        app.global.FeatureRegistry.setInstance(provider);
        ProviderRegistry.setProvider(new DefaultHeaderProvider());
        HttpDnsManager.setDnsProvider(new DnsProvider());
    }
}
