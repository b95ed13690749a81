/*
 * Supplies name-to-value cookie pairs that CookieManager2 merges with script-set cookies.
 */
package app.cookie;

import java.util.Map;

public interface CookieProvider {

    Map<String, String> provideCookies();
}
