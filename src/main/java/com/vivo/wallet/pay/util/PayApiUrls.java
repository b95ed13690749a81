/*
 * Builds the payment service endpoint URLs once, at class load, by joining a host from AppConfig
 * with fixed paths.
 */
package com.vivo.wallet.pay.util;

import app.api.AppConfig;

public class PayApiUrls extends AppConfig {
    /**
     * The two hosts are declared first because static fields initialize in textual order. Every
     * URL below reads one of them, and if they were moved below, the URLs would be joined with
     * "null".
     */
    static String baseUrl = getFallbackHost();

    /**
     * Only gatewayUrl uses this second host; every other URL uses baseUrl.
     */
    static String gatewayBaseUrl = getOpenPayHost();
    /**
     * Each URL is final and computed once, so a host change after class load is not reflected in
     * it.
     */
    public final static String orderUrl = baseUrl + "/api/trade/wallet/order";
    public final static String orderV2Url = baseUrl + "/api/trade/wallet/order/v2";
    public final static String payUrl = baseUrl + "/api/trade/wallet/pay";
    public final static String submitV2Url = baseUrl + "/api/trade/submit/v2";
    public final static String freeSecretSelvaNoUrl = baseUrl + "/autodeduction/freeSecretSignAndPay/submit";
    public final static String freeSecretDeductionUrl = baseUrl + "/autodeduction/freeSecretPay/deduction";
    public final static String resultQueryUrl = baseUrl + "/api/trade/result/query";
    /**
     * Unlike the other URLs, this one ends with a slash.
     */
    public final static String payTypeQueryUrl = baseUrl + "/api/trade/paytype/query/";
    /** 公共收银台下单 */
    public final static String collectPayUrl = baseUrl + "/api/trade/collect/pay";
    /** 支付结果查询，给cp的接口 */
    public final static String payQuery4CpUrl = baseUrl + "/api/pay/query4cp/v1";
    /** 查询订单详情 */
    public final static String collectOrderUrl = baseUrl + "/api/collect/order";

    /** 获取短信验证码 */
    public final static String sendCodeUrl = baseUrl + "/api/base/sendcode";

    /** 指纹注册 */
    public final static String fingerprintRegisterUrl = baseUrl + "/api/pay/fingerprint/register";

    /** 指纹开启 */
    public final static String fingerprintOpenUrl = baseUrl + "/api/pay/fingerprint/open";

    /** 指纹验证 */
    public final static String fingerprintAuthUrl = baseUrl + "/api/pay/fingerprint/auth";

    public final static String bannerListUrl = baseUrl + "/api/base/bannerlist";

    public static final String couponsUrl = baseUrl + "/api/trade/wallet/coupons";

    public static final String grayTestPlanUrl = baseUrl + "/user_center/gray/test/plan/batch_query";

    public static final String gatewayUrl = gatewayBaseUrl + "/app/gateway";

    public static final String wisdomResultCollectQueryUrl = baseUrl + "/api/trade/wisdom/result/collect/query";

    public static final String wisdomPaySwitchUrl = baseUrl + "/api/trade/wisdom/pay/switch";

    public static final String wisdomSettingInitUrl = baseUrl + "/api/trade/wisdom/setting/init";

    public static final String wisdomRecommendSwitchUrl = baseUrl + "/api/trade/wisdom/recommend/switch";

    public static final String grayQueryUrl = baseUrl + "/api/trade/gray/query";

    public static final String marketingQueryUrl = baseUrl + "/api/trade/marketing/query";
}
