/*
 * Supplies the cookie map for a host by returning
 * SystemAccountCookieHelpers.getDomainParams(host), unless PatchProxy reports the call as handled.
 */
package app.calbeno.weex;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;

import app.cookie.AbstractCookieProvider;

import app.sign.SystemAccountCookieHelpers;

// 按域名提供 WEEX 请求所需的参数
public class ParamsAdapter extends AbstractCookieProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Map<String, String> provideDomainCookies(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 13911,
                new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // The helper's map is returned as is, with no copy or null check.
        return SystemAccountCookieHelpers.getDomainParams(host);
    }
}
