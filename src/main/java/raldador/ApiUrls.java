/*
 * Builds endpoint URLs once, when the class loads, by joining two configured hosts with fixed
 * paths: five trade and query endpoints on the pay host and one real-name check on the fallback
 * host.
 */
package raldador;

import app.api.AppConfig;

public class ApiUrls {

    /**
     * Read a single time at class initialization, so every URL below keeps these host values.
     */
    private static final String host = AppConfig.getPayHost();
    private static final String userCenterHost = AppConfig.getFallbackHost();

    public static final String tradeInitUrl = host + "/financevcoin/app/trade/init";

    public static final String tradeSubmitUrl = host + "/financevcoin/app/trade/submit";

    public static final String tradeQueryUrl = host + "/financevcoin/h5/trade/query";

    public static final String h5QueryUrl = host + "/financevcoin/h5/query";

    public static final String h5AppsUrl = host + "/financevcoin/h5/apps";

    public static final String realNameExistUrl = userCenterHost + "/user_center/user/realname/auth/exist";
}
