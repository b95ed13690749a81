/*
 * Decides whether a URL may be handled by combining two fixed prefix lists with a list of
 * UrlConfigData rules read from WalletStore. isSupportedUrl is the public check. It rejects empty
 * URLs, plain-http URLs in production, and any URL under an h5 prefix. It then loads the rule list
 * if needed and lets the first rule whose path prefixes the URL decide. When there is no rule
 * list, or no rule matches, the finance prefix list decides. The rule list is a static cache
 * shared by loadDpH5Config, which fills it once, and setDpH5Config, which replaces it.
 */
package com.vivo.wallet.resources.payapk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.payapk.bean.UrlConfigData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import config.EnvConfigManager;

public class DpConfigUtil {
    /**
     * Null means not loaded yet, so each check retries the store read until a non-empty, parseable
     * value arrives or setDpH5Config supplies a list.
     */
    private static List<UrlConfigData> cachedConfigs;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final List<String> financeUrlPrefixes = new ArrayList();
    private static final List<String> h5UrlPrefixes = new ArrayList();

    static {
        h5UrlPrefixes.add("h5-inside.corp.example/wallet/member");
        h5UrlPrefixes.add("h5-inside.corp.example/wallet/vcard");
        h5UrlPrefixes.add("h5-inside.corp.example/wallet/weex5g");
        h5UrlPrefixes.add("h5.corp.example/wallet/member");
        h5UrlPrefixes.add("h5.corp.example/wallet/vcard");
        h5UrlPrefixes.add("h5.corp.example/wallet/weex5g");
        h5UrlPrefixes.add("m.finance.example/recharge");
        financeUrlPrefixes.add("pay.corp.example/finance-ticket/");
        financeUrlPrefixes.add("loan.finance.example/operation-center/face");
        financeUrlPrefixes.add("pay.corp.example/finance-raldador-recharge");
    }

    /**
     * The scheme must be followed directly by a prefix, and the test is case-sensitive, so an
     * upper-case scheme never matches; empty or null input gives false.
     */
    private static boolean matchesH5Whitelist(String url) {
        // When a redirect installed on changeQuickRedirect reports isSupported, its result is
        // returned in place of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11593, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Iterator<String> it = h5UrlPrefixes.iterator();
        while (it.hasNext()) {
            String prefix = it.next();
            if (url.startsWith("http://" + prefix) || url.startsWith("https://" + prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same prefix test as matchesH5Whitelist, but over the finance list; isSupportedUrl
     * uses it as its fallback answer.
     */
    private static boolean matchesFinanceWhitelist(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11592, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Iterator<String> it = financeUrlPrefixes.iterator();
        while (it.hasNext()) {
            String prefix = it.next();
            if (url.startsWith("http://" + prefix) || url.startsWith("https://" + prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportedUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11590, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Plain http is refused only in production; outside it, an http URL goes on to the prefix
        // and rule checks.
        if (url.startsWith("http://") && EnvConfigManager.getInstance().isProductionEnv()) {
            return false;
        }
        // An h5-prefixed URL is answered false before any rule is read, so no stored rule can
        // change that answer.
        if (matchesH5Whitelist(url)) {
            return false;
        }
        loadDpH5Config();
        if (cachedConfigs == null || cachedConfigs.size() <= 0) {
            return matchesFinanceWhitelist(url);
        }
        for (UrlConfigData configData : cachedConfigs) {
            if (configData != null && configData.isStartWithHttpTag(url)) {
                return configData.isSupport();
            }
        }
        return matchesFinanceWhitelist(url);
    }

    /**
     * Synchronized so concurrent first callers do not both parse. Once cachedConfigs is non-null
     * the store is not read again until setDpH5Config puts null back.
     */
    private static synchronized void loadDpH5Config() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11591, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (cachedConfigs == null) {
            String configJson = WalletStore.getString("com.vivo.pay.ikey.app_config_dp_h5", "", false);
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    // Malformed text throws and is caught below; the cache stays null and the next
                    // check parses the same text again.
                    cachedConfigs = (List) new Gson().fromJson(configJson, new TypeToken<List<UrlConfigData>>() {
                    }.getType());
                } catch (Exception e) {
                    LogUtils2.logWarning("DpConfigUtil", "initDpH5ConfigResult fromJson error");
                }
            }
        }
    }

    /**
     * Stores the caller's list itself. Null makes the next check reload from WalletStore, and an
     * empty list sends every check that gets past the h5 test to the finance prefixes.
     */
    public static synchronized void setDpH5Config(List<UrlConfigData> configs) {
        cachedConfigs = configs;
    }
}
