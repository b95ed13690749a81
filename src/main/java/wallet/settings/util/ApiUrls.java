/*
 * Builds the two settings config endpoint URLs by appending fixed paths to the fallback host, read
 * once when the class initializes.
 */
package wallet.settings.util;

import app.api.AppConfig;

/*
 * @Description: 获取API地址
 */
public class ApiUrls {
    private static final String host = AppConfig.getFallbackHost();

    public static final String walletConfigInfosUrl = host + "/user_center/settings/wallet/pay/config/infos";

    public static final String configItemsUrl = host + "/user_center/settings/wallet/pay/config/items";
}
