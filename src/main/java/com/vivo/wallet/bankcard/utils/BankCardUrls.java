/*
 * Holds the fixed endpoint addresses that the bank-card screens and requests use, each built by
 * joining one of two hosts from AppConfig to a path. Most entries use the host read from
 * getFallbackHost; the agreement query and the three protocol and insurance pages use the one from
 * getBackupHost. Each address is worked out once, when the class loads, and does not change after
 * that. A few entries are in-page routes after a "#" rather than API paths.
 */
package com.vivo.wallet.bankcard.utils;

import app.api.AppConfig;

public class BankCardUrls {
    /**
     * This must stay above the constants that use it, because static fields start up in the order
     * they are written. If it were moved below them, they would be built while it is still null
     * and would begin with "null".
     */
    private static String baseUrl = AppConfig.getFallbackHost();
    /**
     * The same order rule applies here. It is read only once, so a later change to the host in
     * AppConfig does not reach any of the addresses below.
     */
    private static String webUrl = AppConfig.getBackupHost();
    public static final String accountOpenInfoStatusUrl = (baseUrl + "/user_center/user/info/accountopen/information/status");
    public static final String addValidateRiskUrl = (baseUrl + "/user_center/bankcard/add/validate/risk");
    public static final String addWithoutCardNoUrl = (baseUrl + "/user_center/bankcard/add/without/cardNo");
    /**
     * This is one of the four entries built on webUrl instead of baseUrl. The similar query on the
     * next line uses baseUrl.
     */
    public static final String agreementQueryUrl = (webUrl + "/user_center/bankcard/info/agreement/query");
    public static final String agreementQueryWithVivoPayUrl = (baseUrl + "/user_center/bankcard/info/agreement/query/with/vivopay");
    public static final String bankBindCheckUrl = (baseUrl + "/user_center/bankcard/bind/check");
    public static final String bankBindCheckV2Url = (baseUrl + "/user_center/bankcard/bind/check/v2");
    public static final String bankListApiUrl = (baseUrl + "/api/bankcard/banklist");
    public static final String bankListUrl = (baseUrl + "/user_center/bankcard/banklist");
    public static final String bindBankCardUrl = (baseUrl + "/user_center/bankcard/bindbankcard");
    public static final String bindCardUrl = (baseUrl + "/api/bankcard/bindcard");
    public static final String bindValidateUrl = (baseUrl + "/user_center/bankcard/bind/validate");
    public static final String cardIsSupportUrl = (baseUrl + "/api/bankcard/cardissupport");
    public static final String currentTimeUrl = (baseUrl + "/user_center/sys/current/time");
    /**
     * The part after "#" is a route inside a single-page app. It is read by the page itself, not
     * sent to the server.
     */
    public static final String fillIdInfoUrl = (baseUrl + "/vvcdn/finance_manage/index.html#/openAccount/fillIdInfo");
    public static final String fingerprintAdditionUrl = (baseUrl + "/api/pay/fingerprint/addition");
    public static final String fingerprintAuthUrl = (baseUrl + "/api/pay/fingerprint/auth");
    public static final String fingerprintCloseUrl = (baseUrl + "/api/pay/fingerprint/close");
    public static final String fingerprintOpenUrl = (baseUrl + "/api/pay/fingerprint/open");
    public static final String fingerprintRegisterUrl = (baseUrl + "/api/pay/fingerprint/register");
    public static final String fourFactorsCheckUrl = (baseUrl + "/security_center/user/info/fourFactors/check");
    public static final String fourFactorsSmsVerifyUrl = (baseUrl + "/security_center/user/info/fourFactors/smscode/verify");
    /**
     * The url_type_id query value is baked into the string. Any extra parameters must therefore be
     * added with "&", not "?".
     */
    public static final String gfUserServeProtocolUrl = (webUrl + "/finance_public/pages/protocols/gf_user_serve.html?url_type_id=100009003");
    public static final String idOcrCertifyUrl = (baseUrl + "/vvcdn/finance_manage/index.html#/openAccount/idOcrCertify");
    @Deprecated
    public static final String insuranceSafeUrl = (webUrl + "/finance_public/insurance-pages/safe/index.html?type=insurance&path=2");
    public static final String personalInfoUrl = (baseUrl + "/user_center/user/info/personalinfo");
    public static final String qrOrderQueryUrl = (baseUrl + "/api/qr/order/query");
    public static final String qrStatusPauseUrl = (baseUrl + "/api/qr/status/pause");
    public static final String realnameAccWalletQueryUrl = (baseUrl + "/user_center/user/realname/accwallet/query");
    public static final String sendCodeUrl = (baseUrl + "/api/base/sendcode");
    public static final String signInfoUrl = (baseUrl + "/user_center/bankcard/info/signinfo");
    public static final String unbindBankCardUrl = (baseUrl + "/user_center/bankcard/unbindbankcard");
    public static final String unbindCardUrl = (baseUrl + "/api/bankcard/unbindcard");
    public static final String unionPayFastProtocolUrl = (webUrl + "/finance_public/pages/protocols/unionpay_fast.html?url_type_id=100009002");
    public static final String userBankCardListUrl = (baseUrl + "/api/bankcard/userbankcardlist");
    public static final String userBankCardListWithoutNfcUrl = (baseUrl + "/user_center/bankcard/info/userbankcardlistwithoutnfc");
    public static final String verifyRiskUrl = (baseUrl + "/api/bankcard/verifyRisk");
}
