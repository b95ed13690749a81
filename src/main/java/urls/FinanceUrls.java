/*
 * Picks the finance H5 page URL for the device locale and decides whether a given URL belongs to
 * the page set. Both getters follow one pattern. When isMainOpen is false, or the language is zh
 * without HK or TW as the country, they return their first URL. Non-zh locales, HK and TW each get
 * a URL of their own. isWhitelistedUrl accepts a URL only when AppVariant's app check holds and
 * the URL starts with one of the eight listed entries, so every URL the getters return passes.
 */
package urls;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 金融理财板块h5 URL帮助类
 */
public class FinanceUrls {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each URL that either getter returns appears in this list, so the list must change along with
     * them. Matching is by prefix, so any characters after title=-1 still pass.
     */
    private static final List<String> urlWhitelist = Arrays.asList(
            "https://pages.example/finance/wk25020862c0867a?title=-1",
            "https://pages.example/finance/wk25020853cdd1b3?title=-1",
            "https://pages.example/finance/wk2502253b5d67f0?title=-1",
            "https://pages.example/finance/wk2502259b11c75e?title=-1",
            "https://pages.example/finance/wk2502256ddab73a?title=-1",
            "https://pages.example/finance/wk2502256dc4800c?title=-1",
            "https://pages.example/finance/wk2502255de4fde9?title=-1",
            "https://pages.example/finance/wk250225079c1463?title=-1"
    );

    /**
     * Example: with isMainOpen true, locale zh_TW gives ...6ddab73a and en_US gives ...5de4fde9,
     * while zh_CN falls through to ...62c0867a, the same URL returned when isMainOpen is false.
     */
    public static String getFinanceUrlZh(boolean isMainOpen) {
        // PatchProxy：热修复拦截
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{new Byte(isMainOpen ? (byte) 1 : (byte) 0)}, // 方法参数
                null,                                       // 静态方法无 this，传null
                changeQuickRedirect,                        // 热修复重定向
                true,                                       // 是否静态方法
                11601,                                      // 当前方法的ID
                new Class[]{Boolean.TYPE},                  // 参数类型
                String.class);                              // 方法返回值类型
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!isMainOpen) {
            return "https://pages.example/finance/wk25020862c0867a?title=-1";
        }
        // The comparison is exact, but Locale keeps the language code in lower case, so any
        // Chinese locale matches zh here.
        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            return "https://pages.example/finance/wk2502255de4fde9?title=-1";
        }
        // For a locale with a language only, the country is empty and matches neither check, so it
        // falls through to the default.
        String country = Locale.getDefault().getCountry();
        if ("HK".equals(country)) {
            return "https://pages.example/finance/wk2502253b5d67f0?title=-1";
        }
        if ("TW".equals(country)) {
            return "https://pages.example/finance/wk2502256ddab73a?title=-1";
        }
        return "https://pages.example/finance/wk25020862c0867a?title=-1";
    }

    /**
     * Makes the same decision as getFinanceUrlZh over the other four URLs. For example, zh_HK with
     * isMainOpen true gives ...9b11c75e, and isMainOpen false gives ...53cdd1b3 whatever the
     * locale.
     */
    public static String getFinanceUrlAlt(boolean isMainOpen) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isMainOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11600, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!isMainOpen) {
            return "https://pages.example/finance/wk25020853cdd1b3?title=-1";
        }
        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            return "https://pages.example/finance/wk250225079c1463?title=-1";
        }
        String country = Locale.getDefault().getCountry();
        if ("HK".equals(country)) {
            return "https://pages.example/finance/wk2502259b11c75e?title=-1";
        }
        if ("TW".equals(country)) {
            return "https://pages.example/finance/wk2502256dc4800c?title=-1";
        }
        return "https://pages.example/finance/wk25020853cdd1b3?title=-1";
    }

    public static boolean isWhitelistedUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11599, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (TextUtils.isEmpty(url) || !AppVariant.isVivoPayApp()) {
            return false;
        } else {
            for (String whiteUrl : urlWhitelist) {
                // startsWith compares the full entry, query included, so a URL that differs only
                // in letter case or has other parameters before title does not match.
                if (url.startsWith(whiteUrl)) {
                    return true;
                }
            }
            return false;
        }
    }
}
