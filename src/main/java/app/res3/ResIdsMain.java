/*
 * Holds string and view resource ids in public static int fields, some read from R classes and
 * some fixed numbers. The pull-to-refresh texts are declared once under camel-case names and again
 * under snake-case aliases, which copy those values when the class initialises.
 */
package app.res3;

public final class ResIdsMain {
    /**
     * Holds the id of the cancel string.
     */
    public static int resA03 = com.vivo.pay.R.string.cancel;

    public static int defaultLoadingText = com.vivo.pay.R.string.loadingText;

    /** Texts of the wallet's pull-to-refresh header and load-more footer. */
    public static int headerPulling = com.vivo.pay.R.string.wallet_refresh_header_pulling;
    public static int headerRelease = com.vivo.pay.R.string.wallet_refresh_header_release;
    public static int headerRefreshing = com.vivo.pay.R.string.wallet_refresh_header_refreshing;
    public static int headerLoading = com.vivo.pay.R.string.wallet_refresh_header_loading;
    public static int headerFinish = com.vivo.pay.R.string.wallet_refresh_header_finish;
    public static int headerFailed = com.vivo.pay.R.string.wallet_refresh_header_failed;
    public static int headerNoMoreData = com.vivo.pay.R.string.wallet_refresh_header_no_more_data;
    public static int footerPulling = com.vivo.pay.R.string.wallet_refresh_footer_pulling;
    public static int footerRelease = com.vivo.pay.R.string.wallet_refresh_footer_release;
    public static int footerRefreshing = com.vivo.pay.R.string.wallet_refresh_footer_refreshing;
    public static int footerLoading = com.vivo.pay.R.string.wallet_refresh_footer_loading;
    public static int footerFinish = com.vivo.pay.R.string.wallet_refresh_footer_finish;
    public static int footerFailed = com.vivo.pay.R.string.wallet_refresh_footer_failed;
    public static int footerNoMoreData = com.vivo.pay.R.string.wallet_refresh_footer_no_more_data;
    /**
     * These aliases take the value the camel-case fields have at class initialisation; reassigning
     * headerPulling later leaves header_pull_to_refresh unchanged.
     */
    public static int header_pull_to_refresh = headerPulling;
    public static int header_release_to_refresh = headerRelease;
    public static int header_refreshing = headerRefreshing;
    /**
     * The refresh-done alias maps to the finish text, and footer_no_more to the no-more-data text;
     * headerLoading, headerFailed and headerNoMoreData have no alias.
     */
    public static int header_refresh_done = headerFinish;
    public static int footer_loading = footerLoading;
    public static int footer_no_more = footerNoMoreData;
    /**
     * Unlike the other snake-case names, this one reads its id straight from R, since there is no
     * camel-case field for the network error text.
     */
    public static int footer_network_error = com.vivo.pay.R.string.wallet_refresh_footer_network_error;
    /**
     * Fixed numbers rather than R references, so they do not change with the ids in the R classes.
     */
    public static int inviteCode = 2131821096;
    public static int bankcardInfoCardNumber = 2131821121;
    public static int bankcardInfoExpiryDate = 2131821143;
    public static int comingFromThirdApp = 2131821144;
    public static int thirdPartyPaymentLogo = 2131821145;
    public static int thirdPartyPaymentTitle = 2131821163;
    public static int controlViewGroup = 2131821166;
    public static int thirdPartyPaymentAppName = 2131821203;
    public static int applyViewPagerLayoutRefreshTrend = 2131821225;
    public static int invite = 2131821226;

    public static int privacyTips = 2131821227;
    public static int idcardTips = 2131821228;
    public static int verifyIdCard = 2131821230;
    public static int appealWithPin = 2131821231;
    public static int idcardTipsLayout = 2131821235;
    public static int verifyPageDivider = 2131821236;
    public static int verifyActivityExit = 2131821238;
    public static int verifyBackExit = 2131821239;
    public static int verifyViewLayout = 2131821240;

    public static int resendCoupon = 2131821246;
    public static int countryCodeSelector = 2131821267;
    public static int choosePic = 2131821281;
    public static int titlebar = 2131821354;
    public static int got = 2131821356;

    public static int wlLoanBillDetail = 2131821546;
    public static int wlDrawbackAlone = 2131821554;
    public static int wlLimitIntention = 2131821555;
    public static int wlLoanCondition = 2131821556;
    public static int wlGrantLimit = 2131821557;
    public static int wlAuthStatus = 2131821558;
    public static int wlOnlineService = 2131821559;
    public static int wlDetailCurrentPeriod = 2131821560;
    public static int wlDetailLeftContainer = 2131821561;
    public static int wlDetailOperationLayout = 2131821562;
    public static int wlDetailRepayService = 2131821563;
    public static int wlDetailRepayStatus = 2131821564;
    public static int wlLoanDetail = 2131821565;
    public static int wlDetailLoanService = 2131821566;
    public static int wlLoanHistoryBill = 2131821567;
    public static int wlLoanAssistant = 2131821904;
    public static int wlDetailBtn = 2131821908;
    public static int wlDetailCurrentAmount = 2131821909;
    /**
     * Read from the base wallet module's R class rather than the pay module's.
     */
    public static int dialog_accessibility_prefix = com.vivo.wallet.base.R.string.dialog_accessibility_prefix;

    /** Texts of LoadingViewOld: its retry and home buttons, the no-network, no-data and load-failed tips. */
    public static int retryTextRes = com.vivo.pay.R.string.refresh_retry;
    public static int homeTextRes = com.vivo.pay.R.string.go_home;
    public static int errorTipRes = com.vivo.pay.R.string.operation_err_no_network;
    public static int emptyTipRes = com.vivo.pay.R.string.txt_no_data;
    public static int errorRetryTipRes = com.vivo.pay.R.string.err_load_data;
}
