/*
 * Builds finance, security-center, trade and loan-city endpoint URLs from the host that
 * AppConfig.getFallbackHost returns when this class is initialized.
 */
package app.api;

public class FinanceUrls extends AppConfig {
    static String baseHost = AppConfig.getFallbackHost();
    public static final String fingerprintRegisterUrl = baseHost + "/api/pay/fingerprint/register";
    public static final String sendCodeUrl = baseHost + "/api/base/sendcode";
    public static final String insuranceSafeUrl = baseHost + "/finance_public/insurance-pages/safe/index.html";
    public static final String loanCitiesUrl = baseHost + "/loan/cities";
    /**
     * Same path as AccountUrls.verifyPasswordUrl, but each class reads the host at its own
     * initialization, so the two differ if the host changed in between.
     */
    public static final String verifyPasswordUrl = baseHost + "/api/account/verifypassword";
    public static final String passwordVerifyUrl = baseHost + "/security_center/password/verify";
    public static final String tradeResultUrl = baseHost + "/api/trade/result/query";
    public static final String smsVerifyUrl = baseHost + "/security_center/sms/verify";
    public static final String riskAuthParamUrl = baseHost + "/security_center/riskauth/query/param";
    public static final String financeTicketUrl = baseHost + "/finance-ticket/index.html";
}
