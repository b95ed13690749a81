/*
 * Builds fixed service URLs once, when the class is first initialized, by appending path suffixes
 * to two hosts read from AppConfig. The open-pay host prefixes the two gateway URLs, which end up
 * as equal strings. The fallback host prefixes the four auto-deduction sign and pay-and-sign URLs.
 */
package app.selvano.deduction;

import app.api.AppConfig;

public class ApiUrls {
    public static final String APP_GATEWAY_URL;
    private static String appHost;

    public static final String GATEWAY_URL;

    private static String autoDeductionHost;

    public static final String PAY_AND_SIGN_COMBO_SUBMIT_URL;

    public static final String PAY_AND_SIGN_SUBMIT_URL;

    public static final String SIGN_QUERY_URL;
    public static final String SIGN_SUBMIT_URL;
    static {
        // The hosts are read only here, so later AppConfig changes do not reach these final URLs.
        String fallbackHost = AppConfig.getFallbackHost();
        autoDeductionHost = fallbackHost;
        String openPayHost = AppConfig.getOpenPayHost();
        appHost = openPayHost;
        APP_GATEWAY_URL = appHost + "/app/gateway";
        PAY_AND_SIGN_SUBMIT_URL = fallbackHost + "/autodeduction/payandsign/submit";
        SIGN_QUERY_URL = fallbackHost + "/autodeduction/sign/query";
        GATEWAY_URL = appHost + "/app/gateway";
        PAY_AND_SIGN_COMBO_SUBMIT_URL = fallbackHost + "/autodeduction/payandsign/combo/submit";
        SIGN_SUBMIT_URL = fallbackHost + "/autodeduction/sign/submit";
    }
}
