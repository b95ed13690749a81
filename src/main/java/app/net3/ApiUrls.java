/*
 * Holds the request base addresses as process-wide static strings with built-in defaults. Each
 * setter replaces one value for every later reader, and nothing here checks or normalises the new
 * value, so a null or malformed address passes straight to callers such as PostRequest.
 */
package app.net3;

import com.vivo.robust.ChangeQuickRedirect;

/**
 * 接口地址
 */
public class ApiUrls {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * payBaseUrl, walletBaseUrl and baseUrl start out equal, but each is changed independently
     * through its own setter.
     */
    private static String walletBaseUrl = "https://pay.wallet.example";
    private static String payBaseUrl = "https://pay.wallet.example";
    private static String baseUrl = "https://pay.wallet.example";
    private static String ptpUrl = "https://mce.finance.example/api/ptp/index";
    private static String loanBaseUrl = "https://loan.finance.example";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getPayBaseUrl() {
        return payBaseUrl;
    }

    public static String getPtpUrl() {
        return ptpUrl;
    }

    public static String getWalletBaseUrl() {
        return walletBaseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setPayBaseUrl(String url) {
        payBaseUrl = url;
    }

    public static void setLoanBaseUrl(String url) {
        loanBaseUrl = url;
    }

    public static void setPtpUrl(String url) {
        ptpUrl = url;
    }

    public static void setWalletBaseUrl(String url) {
        walletBaseUrl = url;
    }

}
