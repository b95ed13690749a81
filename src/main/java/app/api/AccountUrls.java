/*
 * Builds account, pay-password, user-info, fingerprint and risk endpoint URLs by appending fixed
 * paths to two hosts that AppConfig supplies once, when this class is first initialized.
 */
package app.api;

public class AccountUrls {
    /**
     * Both hosts must stay above the constants. Static initializers run in text order, so a
     * constant moved earlier would read null and begin with "null/".
     */
    private static String baseHost = AppConfig.getFallbackHost();
    private static String riskHost = AppConfig.getBackupHost();
    public static final String supportBankUrl = baseHost + "/finance_public/pages/others/support_bank.html";
    public static final String setPayPasswordUrl = baseHost + "/api/account/setpaypassword";
    public static final String verifyPasswordUrl = baseHost + "/api/account/verifypassword";
    public static final String payPasswordSetUrl = baseHost + "/security_center/password/paypassword/set";
    public static final String stayPopupConfigUrl = baseHost + "/ace-app/api/getStayPopupConfig";
    public static final String userInfoStatusUrl = baseHost + "/user_center/user/info/status";
    public static final String userMsgUrl = baseHost + "/api/account/usermsg";
    public static final String fingerprintAdditionUrl = baseHost + "/api/pay/fingerprint/addition";
    public static final String riskUrl = riskHost + "/finance_fortune/risk";
}
