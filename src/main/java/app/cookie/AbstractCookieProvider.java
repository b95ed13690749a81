/*
 * Base provider whose methods each return a new empty map, so subclasses override only what they
 * supply.
 */
package app.cookie;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCookieProvider implements CookieProvider {

    @Override
    public Map<String, String> provideCookies() {
        return new HashMap<>();
    }

    /**
     * 获取指定页面地址下的cookie
     */
    public Map<String, String> provideDomainCookies(String url) {
        // CookieManager2 calls this only when provideCookies returns null or empty.
        return new HashMap<>();
    }
}
