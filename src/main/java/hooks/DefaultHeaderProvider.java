package hooks;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.api.AppConfig;

import app.provider.Named;

/**
 * 默认header提供者
 */
public class DefaultHeaderProvider implements Named {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The provider's name, the default host, comes from AppConfig unless a patch replaces it.
     */
    @Override
    public String getName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11651, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return AppConfig.getDefaultHost();
    }
}
