/*
 * Holds a process-wide list of blacklisted guest-mode jump URLs and answers whether a jump target
 * falls in it. The single instance is created on first use through the holder class and reads a
 * cached JSON array from WalletStore once, in its constructor. loadBlacklist is private and called
 * nowhere else, so later cache changes are not picked up. isInBlacklist strips the url argument
 * down to protocol, host and path and reports a hit when that string contains any non-empty entry,
 * then falls back to an exact match of skipUrl.
 */
package com.vivo.wallet.base.security;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包游客模式跳转黑名单
 */
public class CoreGuestBlacklistHelper {
    private static final String TAG = "CoreGuestBlacklistHelper";
    /**
     * Filled only by loadBlacklist; it stays empty when the cache is missing or unparsable, and
     * then every check returns false.
     */
    private List<String> blacklistUrls = new ArrayList<>();

    /**
     * 静态内部类单例模式
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so class-initialization locking makes
         * construction happen once without explicit synchronization.
         */
        private final static CoreGuestBlacklistHelper instance = new CoreGuestBlacklistHelper();

        static CoreGuestBlacklistHelper getInstance() {
            return InstanceHolder.instance;
        }
    }

    private CoreGuestBlacklistHelper() {
        loadBlacklist();
    }

    public static CoreGuestBlacklistHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 网页链接去除参数，只保留协议、域名和路径
     */
    private String getUrlExceptParams(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return "";
        }
        //先把反斜杠和 # 替换为 /
        targetUrl = targetUrl.replaceAll("[\\\\#]", "/");
        if (TextUtils.isEmpty(targetUrl)) {
            return null;
        }
        URL url =  null;
        try {
            // A malformed or protocol-less string throws here and is logged, leaving url null so
            // the method returns null.
            url = new URL(targetUrl);
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        if (url == null) {
            return null;
        }
        String result = url.getProtocol()+"://" + url.getHost() + url.getPath();
        LogUtils2.i(TAG, "getUrlExceptParams result=" + result);
        return result;
    }

    /**
     * 加载黑名单
     */
    private void loadBlacklist() {
        String cachedBlacklistString = WalletStore.getString("cache_key_guest_mode_jump_blacklist", "", true);
        if (TextUtils.isEmpty(cachedBlacklistString)) {
            LogUtils2.d(TAG, "cachedBlacklistString is empty");
            return;
        }
        List<GuestJumpBlacklistEntity.JumpBlacklistInfo> totalBlacklists = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // A parse failure is logged and keeps the empty list, and a JSON null gives null;
            // either case ends the load below without touching blacklistUrls.
            totalBlacklists = gson.fromJson(cachedBlacklistString, new TypeToken<List<GuestJumpBlacklistEntity.JumpBlacklistInfo>>(){}.getType());
        } catch (Exception e) {
            LogUtils2.e(TAG, "isInBlacklist parse json error ", e);
        }
        if (totalBlacklists == null || totalBlacklists.isEmpty()) {
            LogUtils2.d(TAG, "totalBlacklists is empty");
            return;
        }
        blacklistUrls.clear();
        for (GuestJumpBlacklistEntity.JumpBlacklistInfo info : totalBlacklists) {
            blacklistUrls.add(info.getSkipUrl());
        }
    }

    /**
     * 跳转链接是否在游客模式黑名单内
     */
    public boolean isInBlacklist(String skipUrl, String url) {
        if (blacklistUrls == null || blacklistUrls.isEmpty()) {
            LogUtils2.d(TAG, "mCachedTotalGuestBlacklists params invalid, skipUrl=" + url);
            return false;
        }
        // Only url goes through the stripped substring match; skipUrl is compared by exact
        // equality alone at the end.
        String urlExceptParams = getUrlExceptParams(url);
        LogUtils2.d(TAG, "urlExceptParams=" + urlExceptParams);
        if (!TextUtils.isEmpty(urlExceptParams)) {
            for (String info : blacklistUrls) {
                if (TextUtils.isEmpty(info)) {
                    continue;
                }
                // Substring test, so an entry holding a protocol, host and path prefix matches
                // every deeper path under it.
                if (urlExceptParams.contains(info)) {
                    LogUtils2.d(TAG, "isInBlacklist skipUrl is in guest mode blacklist, urlExceptParams=" + urlExceptParams);
                    return true;
                }
            }
        }
        return blacklistUrls.contains(skipUrl);
    }
}
