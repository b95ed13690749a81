/*
 * Holds the red-packet, withdrawal, bank-card and subscription endpoint addresses as public static
 * strings. Each address is built by appending a path to a host taken from AppConfig, and that
 * happens once, when the class is loaded. The withdraw page has two forms. The query variant ends
 * in "?", ready for a query string to be appended, and the plain variant uses a different host
 * from every other entry.
 */
package app.redpacket.api;

import app.api.AppConfig;

/**
 * 红包相关 URL 集中管理
 */
public class RedPacketUrls {

    /**
     * Both hosts must be declared before the URL fields. They come from method calls, so they are
     * not compile-time constants and are set in textual order; declared later, every concatenation
     * would read null and yield "null/...". The host is read only once, so later values from
     * AppConfig never reach these strings.
     */
    private static final String baseUrl = AppConfig.getFallbackHost();
    /**
     * Only withdrawPageUrl uses this backup host; all other addresses, including the query form of
     * the same page, use baseUrl.
     */
    private static final String webBaseUrl = AppConfig.getBackupHost();

    /** 获取可用红包金额 */
    public static final String usableAmountUrl =
            baseUrl + "/marketing/redpacket/account/usable_amount";

    /** 获取可提现现金 */
    public static final String withdrawableCashUrl =
            baseUrl + "/marketing/redpacket/account/withdrawable_cash";

    /** 查询红包公告 */
    public static final String redPacketNoticeUrl =
            baseUrl + "/marketing/redpacket/notice/query";

    /** 获取红包活动列表 */
    public static final String redPacketActivityListUrl =
            baseUrl + "/finance/redpacket/activity/list/v2";

    /** 初始化红包账户 */
    public static final String redPacketAccountInitUrl =
            baseUrl + "/marketing/redpacket/account/init";

    /** 红包提现 */
    public static final String redPacketWithdrawUrl =
            baseUrl + "/api/redpacket/withdraw";

    /** 红包明细列表 */
    public static final String redPacketListUrl =
            baseUrl + "/marketing/redpacket/list";

    /** 用户已绑定银行卡列表 */
    public static final String userBankCardListUrl =
            baseUrl + "/api/bankcard/userbankcardlist";

    /** 激活红包账户 */
    public static final String redPacketAccountActiveUrl =
            baseUrl + "/marketing/redpacket/account/active";

    /** 查询提现账户列表 */
    public static final String withdrawReceiverListUrl =
            baseUrl + "/marketing/withdraw/receiver/list/v3";

    /** 红包提现 V2 */
    public static final String redPacketWithdrawV2Url =
            baseUrl + "/marketing/redpacket/withdraw/v2";

    /** 红包提现 V3 */
    public static final String redPacketWithdrawV3Url =
            baseUrl + "/marketing/redpacket/withdraw/v3";

    /** 查询提现初始化信息 */
    public static final String redPacketWithdrawInitUrl =
            baseUrl + "/marketing/redpacket/withdraw/init";

    /** 判断是否展示订阅栏 */
    public static final String showSubscriptionBarUrl =
            baseUrl + "/api/subscription/show_subscription_bar";

    /** 记录用户关闭订阅栏 */
    public static final String recordCloseSubscriptionBarUrl =
            baseUrl + "/api/subscription/record_close_subscription_bar";

    /** 用户订阅 V2 */
    public static final String subscribeV2Url =
            baseUrl + "/api/subscription/subscribeV2";

    /** 聚合查询用户订阅信息列表 */
    public static final String aggregateUserSubscriptionListUrl =
            baseUrl + "/api/subscription/aggregate_user_subscription_list";

    /** 提现页（H5，含查询参数） */
    public static final String withdrawPageWithQueryUrl =
            baseUrl + "/finance-withdraw/index.html?";

    /** 提现页（H5） */
    public static final String withdrawPageUrl =
            webBaseUrl + "/finance-withdraw/index.html";
}
