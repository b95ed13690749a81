/*
 * Decides whether the turbo template loading path may be used and holds the parsed template
 * configuration. The global gate isTurboEnabled combines a remote switch, an Android SDK floor and
 * blacklist, and an app-version blacklist, all read from WalletStore and memoized in static
 * Boolean fields. isUrlUseTurbo adds an internal-domain check and a URL-prefix whitelist, and
 * memoizes its answer per URL. Templates come in through indexTemplates, read back by key with
 * getTemplate, and through groupTemplates, read back as priority groups with getGroupedTemplates.
 * Nothing is reread until clearCache resets every cache, so stored config changes take effect only
 * after it runs.
 */
package com.vivo.wallet.service.h5.turbo;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;

import webview2.WebviewSecurityConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TurboConfigUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Memoized result of isTurboEnabled; null means it has not been computed since the last
     * clearCache.
     */
    private static Boolean multiSwitchCache;
    private static Boolean switchCache;
    private static Boolean appVersionCache;
    private static Boolean androidVersionCache;
    private static Boolean monitorSwitchCache;
    /**
     * Per-URL result of isUrlUseTurbo, holding false answers as well as true ones; it gains one
     * entry per distinct URL until clearCache.
     */
    private static final Map<String, Boolean> urlUseTurboCache = new HashMap<>();
    /**
     * Template lookup keyed by templateKey, rebuilt by indexTemplates and emptied by clearCache.
     */
    private static final Map<String, TurboTemplateConfig> templatesByKey = new HashMap<>();
    //已按 priority 分好组的模板
    private static final ArrayList<ArrayList<TurboTemplateConfig>> groupedTemplates = new ArrayList<>();

    /**
     * Returns null for an empty key or for a key absent from the last non-empty indexTemplates
     * call.
     */
    public static TurboTemplateConfig getTemplate(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 13594, new Class[]{String.class}, TurboTemplateConfig.class);
        if (proxy.isSupported) {
            return (TurboTemplateConfig) proxy.result;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return templatesByKey.get(key);
    }

    private static boolean isAndroidVersionSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13591, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (androidVersionCache != null) {
            return androidVersionCache;
        }
        // The minimum SDK defaults to 21 when the store has no value; e.g. a stored 23 on an SDK
        // 22 device yields false, and that false stays cached.
        int lowAndroidVersion = WalletStore.getInt("renrenia_config_lav", 21, true);
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion < lowAndroidVersion) {
            LogUtils2.log("TurboConfigUtils", "renreNia lowAndroidVersion is not support");
            androidVersionCache = Boolean.FALSE;
            return false;
        }
        // The blacklist is one string tested with contains, so a stored "29,30" rejects SDK 29 and
        // SDK 30, while the empty default rejects nothing.
        String blackList = WalletStore.getString("renrenia_config_usav", "", true);
        String versionStr = String.valueOf(currentVersion);
        if (blackList.contains(versionStr)) {
            LogUtils2.log("TurboConfigUtils", "renreNia androidVersion is black");
            androidVersionCache = Boolean.FALSE;
            return false;
        }
        androidVersionCache = Boolean.TRUE;
        return true;
    }

    public static boolean isApiWhiteUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13593, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // This prefix set is separate from the render whitelist used by isWhiteUrl; a missing or
        // empty set means no URL qualifies, and null entries are skipped.
        Set<String> prefixes = WalletStore.getStringSet("renrenia_config_api_white_urls", null, true);
        if (CollectionUtils2.isEmpty(prefixes)) {
            return false;
        }
        for (String prefix : prefixes) {
            if (prefix != null && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAppVersionAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13590, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (appVersionCache != null) {
            return appVersionCache;
        }
        String appVersions = WalletStore.getString("renrenia_config_usvs", "", true);
        String currentVersion = AppUtils.getInstance().getAppVersionName();
        // Allowed when the version name is unavailable, otherwise allowed unless the stored string
        // contains it; e.g. "5.2.0" against "5.1.0,5.2.0" is blocked and cached as false.
        appVersionCache = TextUtils.isEmpty(currentVersion) || !appVersions.contains(currentVersion);
        if (!appVersionCache) {
            LogUtils2.log("TurboConfigUtils", "renreNia appVersion is black");
        }
        return appVersionCache;
    }

    public static boolean isMonitorEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13589, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (monitorSwitchCache != null) {
            return monitorSwitchCache;
        }
        // Read once with a default of false; later calls return the cached value until clearCache.
        monitorSwitchCache = WalletStore.getBoolean("renrenia_config_monitor_switch", false, true);
        LogUtils2.log("TurboConfigUtils", "renreNia monitor switch is " + monitorSwitchCache);
        boolean enberbled;
        try {
            enberbled = monitorSwitchCache;
        } catch (Exception e) {
            enberbled = false;
        }
        return enberbled;
    }

    private static boolean isSwitchEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13588, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (switchCache != null) {
            return switchCache;
        }
        // The remote master switch, false when unset; the other turbo checks matter only when it
        // is on.
        switchCache = WalletStore.getBoolean("renrenia_config_switch", false, true);
        LogUtils2.log("TurboConfigUtils", "renreNia switch is " + switchCache);
        return switchCache;
    }

    public static boolean isTurboEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13587, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (multiSwitchCache != null) {
            LogUtils2.log("TurboConfigUtils", "checkMultiSwitch from cache is " + multiSwitchCache);
            return multiSwitchCache;
        }
        // The && chain short-circuits: with the switch off, the version checks never run and their
        // caches stay null, but the combined false is still cached.
        multiSwitchCache = isSwitchEnabled()
                && isAndroidVersionSupported()
                && isAppVersionAllowed();
        LogUtils2.log("TurboConfigUtils", "checkMultiSwitch is " + multiSwitchCache);
        return multiSwitchCache;
    }

    public static boolean isUrlUseTurbo(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13586, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Uses containsKey rather than a null check, so a cached false is returned without
        // rerunning the checks.
        if (urlUseTurboCache.containsKey(url)) {
            return Boolean.TRUE.equals(urlUseTurboCache.get(url));
        }
        // All three must hold: the global gate, WebviewSecurityConfig treating the URL as an
        // internal domain, and a prefix match in the render whitelist.
        boolean useTurbo = isTurboEnabled()
                && WebviewSecurityConfig.isInternalDomain(url)
                && isWhiteUrl(url);
        urlUseTurboCache.put(url, useTurbo);
        LogUtils2.log("TurboConfigUtils", "checkUrlUseTurbo is " + useTurbo);

        return useTurbo;
    }
    /**
     *  渲染白名单，即模板加载白名单；需先判断是否在白名单内
     */
    private static boolean isWhiteUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13592, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A missing or empty set whitelists nothing; the first prefix that begins the URL settles
        // the answer.
        Set<String> prefixes = WalletStore.getStringSet("renrenia_config_white_urls", null, true);
        if (CollectionUtils2.isEmpty(prefixes)) {
            return false;
        }
        for (String prefix : prefixes) {
            if (prefix != null && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @desc 获取模板按 priority 分组后的结果
     */
    public static ArrayList<ArrayList<TurboTemplateConfig>> getGroupedTemplates() {
        // Returns the shared list itself, so callers see later regrouping or clearing, and any
        // change a caller makes alters the shared state.
        return groupedTemplates;
    }

    public static void clearCache() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13581, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nulling each Boolean makes the next query reread WalletStore; with the maps and groups
        // emptied, getTemplate returns null and getGroupedTemplates is empty until the index and
        // group methods run again.
        multiSwitchCache = null;
        switchCache = null;
        appVersionCache = null;
        androidVersionCache = null;
        monitorSwitchCache = null;
        urlUseTurboCache.clear();
        templatesByKey.clear();
        groupedTemplates.clear();
    }

    /**
     * @desc 按 priority 从小到大排序，并分组（同 priority 为一组）
     */
    public static void groupTemplates(List<TurboTemplateConfig> templates) {
        if (PatchProxy.proxy(new Object[]{templates}, null, changeQuickRedirect, true, 13585, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns early without clearing, so the previous groups stay in
        // place.
        if (CollectionUtils2.isEmpty(templates)) {
            return;
        }
        // 按 priority 从小到大排序，保持组内顺序
        templates.sort(new Comparator<TurboTemplateConfig>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public int compare(TurboTemplateConfig a, TurboTemplateConfig b) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{a,b}, this, changeQuickRedirect, false, 13596, new Class[]{TurboTemplateConfig.class, TurboTemplateConfig.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return (int) proxy.result;
                }
                return a.getPriority() - b.getPriority();
            }
        });
        groupedTemplates.clear();
        // After sorting, equal priorities sit next to each other, so a new group starts whenever
        // the priority changes; e.g. priorities 2,1,2 sort to 1,2,2 and give the groups [1] and
        // [2,2].
        ArrayList<TurboTemplateConfig> currentGroup = null;
        int currentPriority = -1;
        for (TurboTemplateConfig template : templates) {
            // Null entries and templates without a key are left out of every group.
            if (template == null || TextUtils.isEmpty(template.getTemplateKey())) {
                continue;
            }
            if (currentPriority == -1 || currentPriority != template.getPriority()) {
                currentGroup = new ArrayList<>();
                groupedTemplates.add(currentGroup);
                currentPriority = template.getPriority();
            }
            currentGroup.add(template);
        }
    }

    /**
     * @desc 更新模板配置内容，以及模板素材号索引，方便快速获取模板配置内容
     */
    public static void indexTemplates(List<TurboTemplateConfig> templates) {
        if (PatchProxy.proxy(new Object[]{templates}, null, changeQuickRedirect, true, 13584, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtils2.isEmpty(templates)) {
            return;
        }
        // A non-empty list replaces the whole index; a null or empty list returns early and keeps
        // the previous index.
        templatesByKey.clear();
        for (TurboTemplateConfig template : templates) {
            if (template == null || TextUtils.isEmpty(template.getTemplateKey())) {
                continue;
            }
            // When two templates share a key, the later one in the list overwrites the earlier.
            templatesByKey.put(template.getTemplateKey(), template);
        }
    }
}
