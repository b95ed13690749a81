/*
 * Classifies hosts and URLs against fixed sets of domain suffixes. The URL methods extract the
 * host with WebviewSecurityConfig.getDomainFromUrl and pass it to the host checks, while
 * isTrustedDomain ORs the six partner-domain checks. Every host check needs a non-empty host and a
 * match on a suffix that begins with a dot.
 */
package webview2;

import android.text.TextUtils;

public class DomainChecker {

    /**
     * The three URL entry points share identical logic, so each gives the same answer for the same
     * input.
     */
    public static boolean isTrustedPageUrl(String url) {
        return isTrustedDomain(WebviewSecurityConfig.getDomainFromUrl(url));
    }

    public static boolean isTrustedUrl(String url) {
        return isTrustedDomain(WebviewSecurityConfig.getDomainFromUrl(url));
    }

    public static boolean isTrustedLink(String link) {
        return isTrustedDomain(WebviewSecurityConfig.getDomainFromUrl(link));
    }

    /** Whether the page is the face-verification page of the cloud face SDK. */
    public static boolean isFaceVerifyUrl(String url) {
        String host = WebviewSecurityConfig.getDomainFromUrl(url);
        // The leading dot restricts matches to subdomains: "x.qcloud.com" matches, while bare
        // "qcloud.com" does not.
        return !TextUtils.isEmpty(host) && host.endsWith(".qcloud.com");
    }

    /**
     * 是否spdb域名
     */
    public static boolean isSpdbDomain(String host) {
        return !TextUtils.isEmpty(host) && host.endsWith(".spdb.com.cn");
    }

    /**
     * 是否平安域名
     */
    public static boolean isPinganDomain(String host) {
        return !TextUtils.isEmpty(host) && host.endsWith(".pingan.com.cn");
    }

    /**
     * 是否baifubao相关域名
     */
    public static boolean isBaifubaoDomain(String host) {
        return !TextUtils.isEmpty(host) && (host.endsWith(".baifubao.com")
                || host.endsWith(".duxiaoman.com")
                || host.endsWith(".chsi.com.cn")
                || host.endsWith(".dxmpay.com"));
    }

    /**
     * 是否京东域名
     */
    public static boolean isJdDomain(String host) {
        return !TextUtils.isEmpty(host) && host.endsWith(".jd.com");
    }

    /**
     * 是否smyjf域名
     */
    public static boolean isSmyjfDomain(String host) {
        return !TextUtils.isEmpty(host) && host.endsWith(".smyjf.cn");
    }

    /**
     * 是否翼支付域名
     */
    public static boolean isBestpayDomain(String host) {
        return !TextUtils.isEmpty(host) && (host.endsWith(".bestpay.cn")
                || host.endsWith(".bestpay.net"));
    }

    /**
     * 判断是否可信域名
     */
    public static boolean isTrustedDomain(String host) {
        // Evaluation stops at the first suffix that matches; a null or empty host fails every
        // branch and yields false.
        return isSpdbDomain(host)
                || isPinganDomain(host)
                || isBaifubaoDomain(host)
                || isJdDomain(host)
                || isSmyjfDomain(host)
                || isBestpayDomain(host);
    }

    /**
     * 是否baifubao相关链接
     */
    public static boolean isBaifubaoUrl(String url){
        // The extra empty-URL guard returns false before host extraction runs.
        return !TextUtils.isEmpty(url) && isBaifubaoDomain(WebviewSecurityConfig.getDomainFromUrl(url));
    }

    /**
     * 是否平安链接
     */
    public static boolean isPinganUrl(String url) {
        return isPinganDomain(WebviewSecurityConfig.getDomainFromUrl(url));
    }

}
