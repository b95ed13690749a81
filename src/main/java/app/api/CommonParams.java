/*
 * Supplies the parameter shared by requests, is_product, which is "1" in the production
 * environment and "0" otherwise.
 */
package app.api;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import config.EnvConfigManager;

public class CommonParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> getCommonParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10899, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Passing null makes addCommonParams allocate a new map, so each call returns a fresh
        // instance.
        return addCommonParams(null);
    }

    public static Map<String, String> addCommonParams(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 10900, new Class[]{Map.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A non-null map is filled in place and returned as the same instance, replacing any
        // is_product value the caller already put.
        if (map == null) {
            map = new HashMap<>();
        }
        // The environment is checked on every call, so a switch takes effect on the next call.
        boolean isProductionEnv = EnvConfigManager.getInstance().isProductionEnv();
        map.put("is_product", isProductionEnv ? "1" : "0");
        return map;
    }
}
