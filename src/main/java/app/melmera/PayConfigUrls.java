/*
 * Builds two settings endpoint URLs once, at class load, by appending fixed paths to AppConfig's
 * fallback host.
 */
package app.melmera;

import app.api.AppConfig;

public class PayConfigUrls {
    private static final String baseUrl = AppConfig.getFallbackHost();
    public static final String bagInfosUrl = baseUrl + "/user_center/settings/wallet/pay/config/infos";
    public static final String bagItemsUrl = baseUrl + "/user_center/settings/wallet/pay/config/items";
}
